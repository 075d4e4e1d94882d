/*
 * Holds a user's collected games and news as parsed response data, with no logic of its own.
 * result carries two lists, each with a total and an arr of entries. Game entries carry names, a
 * score, themes and cover images. News entries carry an id, full title, banner, source
 * description, comment count and publish date.
 */
package com.obvadex.tgbus.mine.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class MyColloectionsListBean extends BaseBean {

    public ResultBean result;

    public static class ResultBean {

        public GamesBean games;
        public NewsBean news;

        public static class GamesBean {

            public int total;
            public List<ArrBeanX> arr;

            public static class ArrBeanX {

                /**
                 * MyCollectionGameListFragment passes this to the game detail page under the key
                 * "Id".
                 */
                public int id;
                public String name;
                public String enname;
                public String score;
                public List<String> themes;
                public List<CoversBean> covers;

                public static class CoversBean {

                    public String index;
                    public String src;
                    public String type;
                    public int size;
                    public String width;
                    public String height;
                    public String desc;
                    public String format;
                }
            }
        }

        /**
         * Declared next to the two list types, but only news entries refer to it, through their
         * banner field.
         */
        public static class BannerBean {

            public String path;
            public String preurl;
        }

        public static class NewsBean {

            public int total;
            public List<ArrBean> arr;

            public static class ArrBean {

                /**
                 * MyCollectionsListFragment passes this to the news detail page under the key
                 * "Id".
                 */
                public int nid;
                public String titlefull;
                public BannerBean banner;
                public String sourcedesc;
                public int commentnum;
                public int publishdate;
            }
        }
    }
}
