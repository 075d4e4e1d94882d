/*
 * Holds the top-list response (hot sellers, popularity and most-anticipated games, all sharing
 * HotSellBean) and makes it Parcelable, so it can be written to and rebuilt from an Android
 * Parcel. Each class writes its fields in writeToParcel and reads them back in a protected Parcel
 * constructor, which its static CREATOR calls. The read order must match the write order field by
 * field, since a Parcel carries no names; nesting goes GameTopListBean to ResultBean to
 * HotSellBean to PicBean.
 */
package com.obvadex.tgbus.gamelibrary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvadex.tgbus.common.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GameTopListBean extends BaseBean implements Parcelable {

    public ResultBean result;

    public GameTopListBean() {
    }

    protected GameTopListBean(Parcel in) {
        // Uses ResultBean's class loader so the nested CREATOR can be found; mirrors
        // writeParcelable in writeToParcel.
        result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * Android looks up this exact static field name to rebuild instances from a Parcel.
     */
    public static final Creator<GameTopListBean> CREATOR = new Creator<GameTopListBean>() {
        @Override
        public GameTopListBean createFromParcel(Parcel in) {
            return new GameTopListBean(in);
        }

        @Override
        public GameTopListBean[] newArray(int size) {
            return new GameTopListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(result, flags);
    }

    public static class ResultBean implements Parcelable {

        /**
         * All three top lists share HotSellBean as their entry type.
         */
        public ArrayList<HotSellBean> hotSell;
        public ArrayList<HotSellBean> popularity;
        public ArrayList<HotSellBean> bestInHope;

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            // Each list is created before readList fills it, so after unparcelling all three lists
            // are non-null.
            hotSell = new ArrayList<>();
            in.readList(hotSell, HotSellBean.class.getClassLoader());
            popularity = new ArrayList<>();
            in.readList(popularity, HotSellBean.class.getClassLoader());
            bestInHope = new ArrayList<>();
            in.readList(bestInHope, HotSellBean.class.getClassLoader());
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Lists go out in the order hotSell, popularity, bestInHope, the same order the
            // constructor reads them; swapping either side would put entries in the wrong list.
            dest.writeList(hotSell);
            dest.writeList(popularity);
            dest.writeList(bestInHope);
        }

        public static class HotSellBean implements Parcelable {

            public int id;
            public String url;
            public String title;
            public String title_alt;
            public PicBean pic;
            public String locationlink;
            public List<String> tags;
            /**
             * Written and read as a double, so fractional scores keep their precision through a
             * Parcel.
             */
            public double reviewscore;

            public HotSellBean() {
            }

            /**
             * Reads in write order, which puts title_alt after locationlink rather than in
             * declaration order.
             */
            protected HotSellBean(Parcel in) {
                id = in.readInt();
                url = in.readString();
                title = in.readString();
                pic = in.readParcelable(PicBean.class.getClassLoader());
                locationlink = in.readString();
                title_alt = in.readString();
                // Pairs with writeStringList and gives a new ArrayList of the tags.
                tags = in.createStringArrayList();
                reviewscore = in.readDouble();
            }

            public static final Creator<HotSellBean> CREATOR = new Creator<HotSellBean>() {
                @Override
                public HotSellBean createFromParcel(Parcel in) {
                    return new HotSellBean(in);
                }

                @Override
                public HotSellBean[] newArray(int size) {
                    return new HotSellBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order here is the wire format: any field added, removed or moved must change the
                // constructor above the same way.
                dest.writeInt(id);
                dest.writeString(url);
                dest.writeString(title);
                dest.writeParcelable(pic, flags);
                dest.writeString(locationlink);
                dest.writeString(title_alt);
                dest.writeStringList(tags);
                dest.writeDouble(reviewscore);
            }

            public static class PicBean implements Parcelable {

                public String preurl;
                public String path;

                public PicBean() {
                }

                protected PicBean(Parcel in) {
                    preurl = in.readString();
                    path = in.readString();
                }

                public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
                    @Override
                    public PicBean createFromParcel(Parcel in) {
                        return new PicBean(in);
                    }

                    @Override
                    public PicBean[] newArray(int size) {
                        return new PicBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // preurl first, then path, as the constructor reads them.
                    dest.writeString(preurl);
                    dest.writeString(path);
                }
            }
        }
    }
}
