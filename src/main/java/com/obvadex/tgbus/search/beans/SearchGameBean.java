/*
 * Holds the parsed game search response: a result list whose entries carry an id, two name
 * strings, a score, theme strings and a cover split into preurl and path.
 */
package com.obvadex.tgbus.search.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class SearchGameBean extends BaseBean {

    public List<ResultBean> result;

    public static class ResultBean {
        public int id;
        public String name;
        public String enname;
        public String score;
        public CoverBean cover;
        public List<String> themes;

        public static class CoverBean {
            public String preurl;
            public String path;
        }
    }
}
