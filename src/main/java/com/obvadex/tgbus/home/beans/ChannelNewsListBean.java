/*
 * Holds one page of channel news: result lists the items, each with counts, author names and a
 * banner picture given as preurl and path. NewsListFragment opens an item's details by its nid.
 */
package com.obvadex.tgbus.home.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class ChannelNewsListBean extends BaseBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public int nid;
        public String titlefull;
        public int publishdate;
        public PicBean banner;
        public int commentcount;
        public String sourcedesc;
        public int praisecount;
        public List<String> author;

    }
    public static class PicBean {

        public String preurl;
        public String path;
    }
}
