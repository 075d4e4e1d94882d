/*
 * Holds the detail response for a single game list: its name, like state and count, summary,
 * creator, banner and the games it contains, each game with its list of cover pictures. Only
 * public fields, no behaviour.
 */
package com.obvadex.tgbus.gamelibrary.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class GameListDetailsBean extends BaseBean {

    public ResultBean result;

    public static class ResultBean {
        public String name;
        public boolean islike;
        public int likecount;
        public String summary;
        public String creator;
        public BannerBean banner;
        public List<GamesBean> games;

        public static class BannerBean {
            public String preurl;
            public String path;
        }

        public static class GamesBean {
            public String enname;
            public String name;
            public int id;
            /**
             * May hold several covers per game; width and height are strings while size is an int.
             */
            public List<CoversBean> covers;

            public static class CoversBean {
                public String format;
                public String src;
                public int size;
                public String index;
                public String width;
                public String height;
                public String desc;
                public String type;
            }
        }
    }
}
