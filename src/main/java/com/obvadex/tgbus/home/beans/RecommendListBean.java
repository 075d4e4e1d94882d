/*
 * Holds the recommend page response: one result object that groups banners, two lists of news
 * items, game lists, evaluations and tab strings. Every picture is a PicBean with preurl and path,
 * and every item type except the game list carries an int id and a url.
 */
package com.obvadex.tgbus.home.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class RecommendListBean extends BaseBean {

    public ResultBean result;

    public static class ResultBean {
        public List<BannerBean> banner;
        /**
         * information and news use the same item type, NewsBean.
         */
        public List<NewsBean> information;
        public List<GamelistBean> gamelist;
        public List<EvaluationBean> evaluation;
        public List<NewsBean> news;
        public List<String> tab;

        public static class PicBean {

            public String preurl;
            public String path;
        }

        public static class BannerBean {

            public int id;
            public String title;
            /**
             * locationlink is declared as Object, so its shape is not fixed here.
             */
            public Object locationlink;
            public PicBean pic;
            public String url;
        }

        public static class NewsBean {

            public int id;
            public String title;
            public Object locationlink;
            public PicBean pic;
            public String url;
            public int date;
            public String authorid;
            public int praisecount;
            public List<String> author;
        }

        public static class GamelistBean {

            /**
             * listid is a string, unlike the int ids of the other item types, and
             * RecommendFragment passes it on as a string extra.
             */
            public String listid;
            public String owner;
            public String name;
            public String summary;
            public int likenum;
            public boolean isLike;
            public PicBean banner;
            public List<String> games;
        }

        public static class EvaluationBean {

            public int id;
            public String title;
            public Object locationlink;
            public PicBean pic;
            public String url;
            public String titleshort;
            public double reviewscore;
        }
        
    }
}
