/*
 * Carries the details of one news item: the article fields, banner images, a review block and a
 * list of related games, all nested under result. Fields are public and read or assigned directly,
 * except img_path, which goes through a getter and setter. GameDetailsRelatedGamesPopuWindow reads
 * islike, likenum, iscollect and games from the result.
 */
package com.obvadex.tgbus.news.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.List;

public class NewsDetailsBean extends BaseBean {

    public ResultBean result;

    public static class ResultBean {

        public boolean iscollect;
        public String titlefull;
        public String contentraw;
        public ImgPathBean banner;
        public List<String> content_img;
        public List<String> author;
        public String sourcedesc;
        public int publishdate;
        public String gameid;
        public String gamename;
        public String engamename;
        public boolean islike;
        public int likenum;

        public int typeid;
        public String preurl;
        public ReviewmafBean reviewmaf;
        public ImgPathBean reviewbanner;
        public String reviewscore;
        public String reviewsummary;
        /**
         * The popup calls size() on this list without a null check, so it must be non-null before
         * setData is called.
         */
        public List<GamesBean> games;

        /**
         * This is the only private field, so code must use getImg_path and setImg_path rather than
         * direct access.
         */
        private ImgPathBean img_path;

        public ImgPathBean getImg_path() {
            return img_path;
        }

        public void setImg_path(ImgPathBean img_path) {
            this.img_path = img_path;
        }

        /**
         * Shared image shape, reused for banner, reviewbanner, img_path and each game's cover.
         */
        public static class ImgPathBean {
            public String path;
            public String preurl;
        }

        public static class ReviewmafBean {
            public boolean status;
            public List<String> fault;
            public List<String> good;
        }

        public static class GamesBean {
            public ImgPathBean cover;
            public int id;
            public NamesBean names;
            public String first_release_date;
            public List<?> themes;
            public List<String> game_modes;
            public List<String> genres;

            public static class CoverBean {
                public ImgPathBean img_path;
            }

            public static class NamesBean {
                public String en_US;
                public String zh_CN;
            }
        }
    }
}
