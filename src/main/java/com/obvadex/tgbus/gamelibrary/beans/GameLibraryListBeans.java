/*
 * Holds the game library listing response: under result sit the recommended entries, per-platform
 * score counts and curated game lists, all as public fields with no behaviour.
 */
package com.obvadex.tgbus.gamelibrary.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class GameLibraryListBeans extends BaseBean {

    public ResultBean result;

    public static class ResultBean {
        public List<RecommendBean> recommend;
        public List<PlatformscoreBean> platformscore;
        public List<GamelistBean> gamelist;

        public static class RecommendBean {
            public String title;
            public String title_alt;
            public int id;
            public String locationlink;
            public String url;
            public PicBean pic;
        }

        public static class PlatformscoreBean {
            public String title;
            public String icourl;
            public int count;
        }

        public static class GamelistBean {
            /**
             * Kept as a string, whereas RecommendBean.id is an int.
             */
            public String listid;
            public String name;
            public String summary;
            public PicBean banner;
            public int likenum;
            public boolean isLike;
            public String owner;
            /**
             * Holds plain strings, not nested game objects.
             */
            public List<String> games;
        }

        /**
         * Shared by RecommendBean.pic and GamelistBean.banner, so a change here affects both.
         */
        public static class PicBean {
            public String preurl;
            public String path;
        }
    }
}
