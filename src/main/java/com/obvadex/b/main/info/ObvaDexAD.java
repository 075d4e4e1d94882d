package com.obvadex.b.main.info;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 广告对象的参数
 * </pre>
 */
public class ObvaDexAD {
    /**
     * Plain parameter holder. Builder.build assigns the public fields directly, and the getters
     * only return them.
     */
    public String appid; //appid
    public String positionid; //posid
    public JSONObject annotation;
    /**
     * An int whose values are not defined in this class. It is 0 when never set.
     */
    public int orientation; //打开广告样式为横的还是竖的
    /**
     * Set through Builder.setAdCount. It stays 0 when never set.
     */
    public int count; //广告数量
    /**
     * Width and height are floats and default to 0f when the builder never sets them.
     */
    public float expressViewWidth;  //模板宽度
    public float expressViewHeight; //模板高度
    /**
     * Reward amount and name default to 0 and null when not set.
     */
    public int rewardAmount;
    public String rewardName;
    public String userID;
    public String extendExtra;
    /**
     * The container view and the skip button are held by reference, not copied.
     */
    public ViewGroup view;
    public View skipView; //跳过按钮

    public JSONObject getAnnotation() {
        return annotation;
    }

    public String getAppid() {
        return appid;
    }

    public int getCount() {
        return count;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public String getExtendExtra() {
        return extendExtra;
    }


    public int getOrientation() {
        return orientation;
    }

    public String getPositionid() {
        return positionid;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public View getSkipView() {
        return skipView;
    }

    public String getUserID() {
        return userID;
    }

    public ViewGroup getView() {
        return view;
    }

    /**
     * Every setter returns this for chaining. Unset fields keep Java defaults: null, 0 or 0f. Each
     * build call makes a new ObvaDexAD, so one Builder can produce several. Those objects share the
     * same JSONObject and view references.
     */
    public static class Builder {
        //appid
        public String appid;
        //广告位ID
        public String positionid;
        //注释信息
        public JSONObject annotation;
        //横向还是纵向
        public int orientation;
        //广告数量
        public int count;
        //模板宽度
        public float expressViewWidth;
        //模板高度
        public float expressViewHeight;
        //奖励数量
        public int rewardAmount;
        // 奖励名称
        public String rewardName;
        public String userID;
        public String extendExtra;
        public ViewGroup view;
        public View skipView; //跳过按钮

        /**
         * 配置 appid
         *
         * @param appid 的id 名称
         * @return 当前参数
         */
        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        /**
         * 配置广告位 id
         *
         * @param positionid 的id 名称
         * @return 当前参数
         */
        public Builder setPositionid(String positionid) {
            this.positionid = positionid;
            return this;
        }

        /**
         * 注释的信息
         *
         * @return 当前对象
         */
        public Builder setAnnotation(JSONObject annotation) {
            this.annotation = annotation;
            return this;
        }

        /**
         * 配置数量
         *
         * @return 当前对象
         */
        public Builder setAdCount(int adCount) {
            // Stored in count. The setter name differs from the field name.
            this.count = adCount;
            return this;
        }

        /**
         * 模板的宽度
         *
         * @return 当前对象
         */
        public Builder setExpressViewWidth(float expressViewWidth) {
            this.expressViewWidth = expressViewWidth;
            return this;
        }

        /**
         * 模板的高度
         *
         * @param expressViewHeight 的高度
         * @return 当前对象
         */
        public Builder setExpressViewHeight(float expressViewHeight) {
            this.expressViewHeight = expressViewHeight;
            return this;
        }

        /**
         * 激励视频的奖励
         *
         * @param rewardAmount 奖励值的
         * @return 当前对象
         */
        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * 激励视频的奖励名称
         *
         * @param rewardName 的名称
         * @return 当前对象
         */
        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        /**
         * 横向还是纵向
         *
         * @param orientation 类型
         * @return 当前对象
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }


        /**
         * 用户ID
         *
         * @param userID 参数
         * @return 当前对象
         */
        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * 扩展的其他参数
         *
         * @param extendExtra 的其他参数
         * @return 当前对象
         */
        public Builder setExtendExtra(String extendExtra) {
            this.extendExtra = extendExtra;
            return this;
        }

        /**
         * 传入的当前界面对象参数
         *
         * @param view 传入当前界面
         * @return 当前对象
         */
        public Builder setView(ViewGroup view) {
            this.view = view;
            return this;
        }


        /**
         * 跳过按钮
         *
         * @param skipView 传入当前跳过按钮
         * @return 当前对象
         */
        public Builder setSkipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        /**
         * 当前对象
         *
         * @return 当前对象
         */
        public ObvaDexAD build() {
            // Copies all thirteen fields one by one. A field added to ObvaDexAD needs a line here,
            // or built objects keep its default value.
            ObvaDexAD ObvaDexAD = new ObvaDexAD();
            ObvaDexAD.view = view;
            ObvaDexAD.count = count;
            ObvaDexAD.appid = appid;
            ObvaDexAD.userID = userID;
            ObvaDexAD.skipView = skipView;
            ObvaDexAD.rewardName = rewardName;
            ObvaDexAD.positionid = positionid;
            ObvaDexAD.extendExtra = extendExtra;
            ObvaDexAD.orientation = orientation;
            ObvaDexAD.annotation = annotation;
            ObvaDexAD.rewardAmount = rewardAmount;
            ObvaDexAD.expressViewWidth = expressViewWidth;
            ObvaDexAD.expressViewHeight = expressViewHeight;
            return ObvaDexAD;
        }
    }
}
