/*
 * A parameter object for an ad request: a parent container, an optional skip button, a count, ids,
 * reward details, a JSON annotation and the wanted view size in dp. Callers fill a Builder through
 * chained setters and then call build(), which copies every builder field into a new ZkAdRequest.
 * The request's fields are public, so they can also be changed after building. No step checks the
 * values, so unset fields keep their Java defaults.
 */
package com.obvadex.zkad.bean;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

public class ZkAdRequest {
    /**
     * 父容器
     */
    public ViewGroup view;
    /**
     * 跳过按钮
     */
    public View skipView;
    /**
     * 单次拉取广告数量。
     */
    public int count;
    /**
     * 媒体id，参数说明：必传参数，方便分析传入的媒体名称
     */
    public String appid;
    /**
     * 激励视频 userID，非必传
     */
    public String userID;
    /**
     * 激励视频 名称，非必传
     */
    public String rewardName;
    /**
     * 激励视频 spaceId，必传参数
     */
    public String positionId;
    /**
     * 广告扩展标识。
     */
    public String extendExtra;
    /**
     * 激励视频 广告激励奖励数量，非必传
     */
    public int rewardAmount = 0;
    /**
     * 开发者自定义标识。
     */
    public JSONObject annotation;
    /**
     * 期望模版广告的宽高，单位dp
     */
    public float expressViewWidth = 0f;
    /**
     * 期望模版广告的宽高，单位dp
     */
    public float expressViewHeight = 0f;
    /**
     * 激励视频 方向，必传
     */
    public int rewardOrientation;

    /**
     * Each getter returns its field exactly as stored, with no defaulting or copying.
     */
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

    public String getPositionId() {
        return positionId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardOrientation() {
        return rewardOrientation;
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
     * The builder's fields match the request's fields one for one and start at the same defaults:
     * null for references, 0 for count, rewardAmount and rewardOrientation, and 0f for both sizes.
     */
    public static class Builder {
        /**
         * 父容器
         */
        public ViewGroup view;
        /**
         * 跳过按钮
         */
        public View skipView;
        /**
         * 单次拉取广告数量。
         */
        public int count;
        /**
         * 媒体id，参数说明：必传参数，方便分析传入的媒体名称
         */
        public String appid;
        /**
         * 激励视频 userID，非必传
         */
        public String userID;
        /**
         * 激励视频 名称，非必传
         */
        public String rewardName;
        /**
         * 激励视频 spaceId，必传参数
         */
        public String positionId;
        /**
         * 广告扩展标识。
         */
        public String extendExtra;
        /**
         * 激励视频 广告激励奖励数量，非必传
         */
        public int rewardAmount = 0;
        /**
         * 开发者自定义标识。
         */
        public JSONObject annotation;
        /**
         * 期望模版广告的宽高，单位dp
         */
        public float expressViewWidth = 0f;
        /**
         * 期望模版广告的宽高，单位dp
         */
        public float expressViewHeight = 0f;
        /**
         * 激励视频 方向，必传
         */
        public int rewardOrientation;

        /**
         * Each call makes a fresh request, so one builder can produce several. Setter calls made
         * later change only the requests built after them.
         */
        public ZkAdRequest build() {
            ZkAdRequest zkAdRequest = new ZkAdRequest();
            // Object fields (the two views and the JSON annotation) are copied as references, so a
            // request and its builder share the same ViewGroup, View and JSONObject instances.
            zkAdRequest.view = view;
            zkAdRequest.skipView = skipView;
            zkAdRequest.count = count;
            zkAdRequest.appid = appid;
            zkAdRequest.userID = userID;
            zkAdRequest.rewardName = rewardName;
            zkAdRequest.positionId = positionId;
            zkAdRequest.extendExtra = extendExtra;
            // For example, with no setRewardAmount call the request gets 0, the builder's starting
            // value.
            zkAdRequest.rewardAmount = rewardAmount;
            zkAdRequest.annotation = annotation;
            // Both sizes pass through unchanged in dp; when the caller sets no size, the default
            // 0f is passed on as it is.
            zkAdRequest.expressViewWidth = expressViewWidth;
            zkAdRequest.expressViewHeight = expressViewHeight;
            zkAdRequest.rewardOrientation = rewardOrientation;
            return zkAdRequest;
        }

        /**
         * Each setter stores its argument without validation and returns this, so calls can chain,
         * as in new Builder().setAppid(a).setPositionId(p).setCount(1).build().
         */
        public Builder setAnnotation(JSONObject annotation) {
            this.annotation = annotation;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setExpressViewHeight(float expressViewHeight) {
            this.expressViewHeight = expressViewHeight;
            return this;
        }

        public Builder setExpressViewWidth(float expressViewWidth) {
            this.expressViewWidth = expressViewWidth;
            return this;
        }

        public Builder setExtendExtra(String extendExtra) {
            this.extendExtra = extendExtra;
            return this;
        }

        /**
         * If this setter is never called, the built request's positionId is null, because build()
         * copies the field without a check.
         */
        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        /**
         * The value is stored as a bare int; no range is enforced here.
         */
        public Builder setRewardOrientation(int rewardOrientation) {
            this.rewardOrientation = rewardOrientation;
            return this;
        }

        public Builder setSkipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * The parent container is held by reference, so the request keeps that ViewGroup reachable
         * for as long as the request itself is reachable.
         */
        public Builder setView(ViewGroup view) {
            this.view = view;
            return this;
        }
    }
}
