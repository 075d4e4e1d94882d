/*
 * Holds a parsed list response whose result entries each describe one game: id, titles, tags,
 * picture URL parts, a date and a review score. Each entry also carries ishaveAddCalendar, a flag
 * that HopeListFragment and HopeListAdapter set.
 */
package com.obvadex.tgbus.hope.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class HopeListBean extends BaseBean {


    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public String locationlink;
        public PicBean pic;
        public int reviewscore;
        public String title;
        public String title_alt;
        public String url;
        public List<String> tags;
        public long date;
        public boolean ishaveAddCalendar;

        public static class PicBean {

            public String preurl;
            public String path;
        }
    }
}
