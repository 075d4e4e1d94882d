/*
 * Holds the parsed response for one game's detail screen as plain public fields with no behaviour.
 * Everything sits under result, whose ResultBean groups the header (names, pictures, collect
 * flag), the summary and themes, the screenshots, the dated detail sections, the valuations and
 * the related news. Each nested class is a leaf record of strings and numbers, so consumers read
 * fields directly and must check each object and list for null themselves.
 */
package com.obvadex.tgbus.gamelibrary.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情
 */
public class GameDetilsListBean extends BaseBean {

    /**
     * Stays null until assigned; no constructor fills it in.
     */
    public ResultBean result;

    public static class ResultBean {
        public List<ValuationBean> valuation;
        public GameDetailsBean gameDetails;
        public HeaderBean header;
        public List<ScreenshotsBean> screenshots;
        /**
         * Each section pairs a title with its own list of date, name and region entries.
         */
        public List<DetailBean> detail;
        public List<NewsBean> news;

        public static class DetailBean {
            public String title;
            public ArrayList<DescBean> desc;

            public static class DescBean {
                public String date;
                public String name;
                public String region;
            }
        }

        public static class GameDetailsBean {

            public String summary_text;
            public List<ThemesBean> themes;

            public static class ThemesBean {
                public String date;
                public String name;
                public String region;
            }
        }

        public static class HeaderBean {

            public String desc;
            public CoverPicBean coverPic;
            public String name;
            public String enname;
            public HeadPicBean headPic;
            /**
             * A primitive, so it reads false when never set.
             */
            public boolean iscollect;

            public static class HeadPicBean {
                public String src;
                /**
                 * Dimensions are kept as text, while CoverPicBean stores its size as an int.
                 */
                public String width;
                public String height;
            }

            public static class CoverPicBean {
                public String format;
                public String src;
                public int size;
                public String index;
                public String height;
                public String width;
                public String desc;
                public String type;
            }

        }

        public static class ValuationBean {

            public String icourl;
            public int commentcount;
            public String totalgrade;
            public String grade;
            public String name;
            public int size;
        }


        public static class ScreenshotsBean {

            public String format;
            public String src;
            public int size;
            public String index;
            public String width;
            public String height;
            public String desc;
            public String type;

        }

        public static class NewsBean {

            public String pic;
            public String title;
            public String url;
            public String author;
            public int commentcount;
            public int likecount;
            /**
             * A long, so values past the int range fit.
             */
            public long timestamp;
            public int id;
        }
    }
}
