/*
 * Holds the parsed news search response: each result entry carries nid, a displaydate int,
 * description, titlefull, praise and comment counts, cms_url, a banner and author strings.
 */
package com.obvadex.tgbus.search.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class SearchNewsBean extends BaseBean {

    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * SearchNewsFragment passes this value as "Id" when opening an article.
         */
        public int nid;
        public int displaydate;
        public String description;
        public String titlefull;
        public int praisecount;
        public int commentcount;
        public String cms_url;
        public BannerBean banner;
        public List<String> author;
    }

    public class BannerBean {
        public String preurl;
        public String path;
    }
}
