package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * @Description: 广告请求实体类
 */
public class AdRequest {
    /**
     * adType为广告类型，默认值为-1
     */
    public int adType = -1;
    /**
     * codeId为广告位ID
     */
    public String codeId;
    /**
     * adData是广告数据
     */
    public String adData;
    /**
     * timeout是广告加载时间
     */
    public int timeout;
    /**
     * 广告容器 view
     */
    public ViewGroup adContainer;
    /**
     * 跳过广告View
     */
    public View splashAdSkipView;
    /**
     * volume是视频音量
     */
    public int volume = -1;
    /**
     * supportDeepLink广告支持deepLink
     */
    public boolean supportDeepLink = true;
    /**
     * rewardName给用户的货币名
     */
    public String rewardName;
    /**
     * rewardAmount给用户的货币数量
     */
    public int rewardAmount;
    /**
     * rewardUserID激励视频的userID
     */
    public String rewardUserID;
    /**
     * reward视频方向
     */
    public int rewardOrientation;
    /**
     * rewardImageWidth 封面图宽
     */
    public int rewardImageWidth;
    /**
     * rewardImageHeight 封面图高
     */
    public int rewardImageHeight;
    /**
     * rewardExtra透传数据
     */
    public String rewardExtra;
    /**
     * 广告运行时上下文
     */
    public Activity activity;
    /**
     * 默认请求超时时间（毫秒）
     */
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    /**
     * Holds one of the PRELOAD_* stages, or 0 after recycle().
     */
    public int preload;
    /**
     * Optional hook that recycle() runs before it clears the fields.
     */
    public IRecycler recycler;
    public static final int PRELOAD_START = 1;
    public static final int PRELOAD_ING = 2;
    public static final int PRELOAD_SHOW = 3;
    public static final int PRELOAD_LOADED = 10;

    /**
     * Private, so instances come only from Builder.build or jsonToAdRequest.
     */
    private AdRequest() {
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdData() {
        return adData;
    }

    public int getTimeout() {
        return timeout;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSplashAdSkipView() { return splashAdSkipView; }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getVolume() {
        return volume;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardUserID() {
        return rewardUserID;
    }

    public int getRewardOrientation() {
        return rewardOrientation;
    }

    public int getRewardImageWidth() {
        return rewardImageWidth;
    }

    public int getRewardImageHeight() {
        return rewardImageHeight;
    }

    public String getRewardExtra() {
        return rewardExtra;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getPreload() {
        return preload;
    }

    /**
     * True only at stage 10 (PRELOAD_LOADED). START, ING and SHOW all return false.
     */
    public boolean isPreload() {
        return preload == PRELOAD_LOADED;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public void setRecycler(IRecycler recycler) {
        this.recycler = recycler;
    }

    /**
     * 回收请求数据
     */
    public void recycle() {
        // Clears only the strings and preload. The activity, views, numeric fields, adType and
        // recycler stay set, so a recycled request still references its Activity.
        if (recycler != null) {
            recycler.recycle();
        }
        codeId = null;
        adData = null;
        rewardName = null;
        rewardUserID = null;
        rewardExtra = null;
        preload = 0;
    }


    /**
     * Its defaults differ from a bare AdRequest: timeout 5000 vs 0, volume 0 vs -1, rewardUserID
     * "" vs null, images 1080x1920 vs 0. The builder never sets adType, so built requests keep -1
     * until setAdType is called.
     */
    public static class Builder {

        public Activity activity;
        public String codeId;
        public String adData;
        public int timeout = DEFAULT_TIMEOUT_MS;
        public ViewGroup adContainer;
        public int volume;
        public boolean supportDeepLink = true;
        public String rewardName;
        public int rewardAmount;
        public String rewardUserID = "";
        /**
         * -1 means resolve from the Activity's configuration at build time.
         */
        public int rewardOrientation = -1;
        public int rewardImageWidth = 1080;
        public int rewardImageHeight = 1920;
        public String rewardExtra;
        public View splashAdSkipView;

        public Builder(Activity context) {
            this.activity = context;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdData(String adData) {
            this.adData = adData;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setSplashAdSkipView(View splashAdSkipView) {
            this.splashAdSkipView = splashAdSkipView;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardUserID(String rewardUserID) {
            this.rewardUserID = rewardUserID;
            return this;
        }

        public Builder setRewardOrientation(int rewardOrientation) {
            this.rewardOrientation = rewardOrientation;
            return this;
        }

        public Builder setRewardImageWidth(int rewardImageWidth) {
            this.rewardImageWidth = rewardImageWidth;
            return this;
        }

        public Builder setRewardImageHeight(int rewardImageHeight) {
            this.rewardImageHeight = rewardImageHeight;
            return this;
        }

        public Builder setRewardExtra(String rewardExtra) {
            this.rewardExtra = rewardExtra;
            return this;
        }

        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            // TextUtils.isEmpty rejects both a null and an empty codeId.
            if (TextUtils.isEmpty(codeId)) {
                throw new RuntimeException("codeId is empty");
            }
            if (activity == null) {
                throw new RuntimeException("activity is null");
            }
            adRequest.activity = activity;
            adRequest.codeId = codeId;
            adRequest.adData = adData;
            adRequest.timeout = timeout;
            adRequest.adContainer = adContainer;
            adRequest.volume = volume;
            adRequest.supportDeepLink = supportDeepLink;
            adRequest.rewardName = rewardName;
            adRequest.rewardAmount = rewardAmount;
            adRequest.rewardUserID = rewardUserID;
            // -1 becomes Configuration.orientation, e.g. 1 for portrait or 2 for landscape. The
            // value is written back into the builder, so later build() calls reuse it even after
            // rotation. If the lookup throws, -1 is kept.
            if (rewardOrientation == -1) {
                try {
                    rewardOrientation = activity.getResources().getConfiguration().orientation;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            adRequest.rewardOrientation = rewardOrientation;
            adRequest.rewardImageWidth = rewardImageWidth;
            adRequest.rewardImageHeight = rewardImageHeight;
            adRequest.rewardExtra = rewardExtra;
            adRequest.splashAdSkipView = splashAdSkipView;
            return adRequest;
        }


        /**
         * Copies the source request but uses this builder's activity. adType and recycler are not
         * copied, so the result has adType -1; preload is copied.
         */
        public AdRequest build(AdRequest adRequest) {
            AdRequest result = new AdRequest();
            if (TextUtils.isEmpty(adRequest.getCodeId())) {
                throw new RuntimeException("codeId is empty");
            }
            if (activity == null) {
                throw new RuntimeException("activity is null");
            }
            result.activity = activity;
            result.codeId = adRequest.getCodeId();
            result.adData = adRequest.getAdData();
            result.timeout = adRequest.getTimeout();
            result.adContainer = adRequest.getAdContainer();
            result.volume = adRequest.getVolume();
            result.supportDeepLink = adRequest.isSupportDeepLink();
            result.rewardName = adRequest.getRewardName();
            result.rewardAmount = adRequest.getRewardAmount();
            result.rewardUserID = adRequest.getRewardUserID();
            // This builder's own orientation wins unless it is -1. In that case the source's value
            // is taken and also stored back into the builder.
            if (rewardOrientation == -1) {
                try {
                    rewardOrientation = adRequest.getRewardOrientation();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            result.rewardOrientation = rewardOrientation;
            result.rewardImageWidth = adRequest.getRewardImageWidth();
            result.rewardImageHeight = adRequest.getRewardImageHeight();
            result.rewardExtra = adRequest.getRewardExtra();
            result.splashAdSkipView = adRequest.getSplashAdSkipView();
            result.preload = adRequest.preload;
            return result;
        }
    }

    /**
     * Covers the same fields that equals compares. activity, views, preload and recycler are left
     * out, so requests that differ only in those are equal and hash the same. 1231/1237 match
     * Boolean.hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((adData == null) ? 0 : adData.hashCode());
        result = prime * result + adType;
        result = prime * result + ((codeId == null) ? 0 : codeId.hashCode());
        result = prime * result + rewardAmount;
        result = prime * result + ((rewardExtra == null) ? 0 : rewardExtra.hashCode());
        result = prime * result + rewardImageHeight;
        result = prime * result + rewardImageWidth;
        result = prime * result + ((rewardName == null) ? 0 : rewardName.hashCode());
        result = prime * result + rewardOrientation;
        result = prime * result + ((rewardUserID == null) ? 0 : rewardUserID.hashCode());
        result = prime * result + (supportDeepLink ? 1231 : 1237);
        result = prime * result + timeout;
        result = prime * result + volume;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Needs an exact class match, so a subclass instance is never equal to an AdRequest.
        if (AdRequest.class != obj.getClass()) {
            return false;
        }
        AdRequest other = (AdRequest) obj;
        if (adData == null) {
            if (other.adData != null) {
                return false;
            }
        } else if (!adData.equals(other.adData)) {
            return false;
        }
        if (adType != other.adType) {
            return false;
        }
        if (codeId == null) {
            if (other.codeId != null) {
                return false;
            }
        } else if (!codeId.equals(other.codeId)) {
            return false;
        }
        if (rewardAmount != other.rewardAmount) {
            return false;
        }
        if (rewardExtra == null) {
            if (other.rewardExtra != null) {
                return false;
            }
        } else if (!rewardExtra.equals(other.rewardExtra)) {
            return false;
        }
        if (rewardImageHeight != other.rewardImageHeight) {
            return false;
        }
        if (rewardImageWidth != other.rewardImageWidth) {
            return false;
        }
        if (rewardName == null) {
            if (other.rewardName != null) {
                return false;
            }
        } else if (!rewardName.equals(other.rewardName)) {
            return false;
        }
        if (rewardOrientation != other.rewardOrientation) {
            return false;
        }
        if (rewardUserID == null) {
            if (other.rewardUserID != null) {
                return false;
            }
        } else if (!rewardUserID.equals(other.rewardUserID)) {
            return false;
        }
        if (supportDeepLink != other.supportDeepLink) {
            return false;
        }
        if (timeout != other.timeout) {
            return false;
        }
        if (volume != other.volume) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Null strings print as the quoted text "null", so this output does not round-trip; use
        // toJSON for data.
        return "\n{\n" +
                "\t\"adType\":" + adType +
                ",\n\t\"codeId\":\"" + codeId + "\"" +
                ",\n\t\"adData\":\"" + adData + "\"" +
                ",\n\t\"timeout\":" + timeout +
                ",\n\t\"volume\":" + volume +
                ",\n\t\"supportDeepLink\":" + supportDeepLink +
                ",\n\t\"rewardName\":\"" + rewardName + "\"" +
                ",\n\t\"rewardAmount\":" + rewardAmount +
                ",\n\t\"rewardUserID\":\"" + rewardUserID + "\"" +
                ",\n\t\"rewardOrientation\":" + rewardOrientation +
                ",\n\t\"rewardImageWidth\":" + rewardImageWidth +
                ",\n\t\"rewardImageHeight\":" + rewardImageHeight +
                ",\n\t\"rewardExtra\":\"" + rewardExtra + "\"" +
                ",\n\t\"preload\":" + preload +
                "\n}";
    }

    /**
     * A malformed or null string is swallowed and returns the defaults: adType and volume -1,
     * other ints 0. Missing string keys become "" rather than null, and a missing supportDeepLink
     * becomes false, not the builder's true. activity, views and recycler are never restored.
     */
    public static AdRequest jsonToAdRequest(String json) {
        AdRequest adRequest = new AdRequest();

        try {
            JSONObject jsonObject = new JSONObject(json);
            adRequest.adType = jsonObject.optInt("adType", adRequest.adType);
            adRequest.codeId = jsonObject.optString("codeId");
            adRequest.adData = jsonObject.optString("adData");
            adRequest.timeout = jsonObject.optInt("timeout");
            adRequest.volume = jsonObject.optInt("volume", adRequest.volume);
            adRequest.supportDeepLink = jsonObject.optBoolean("supportDeepLink");
            adRequest.rewardName = jsonObject.optString("rewardName");
            adRequest.rewardAmount = jsonObject.optInt("rewardAmount");
            adRequest.rewardUserID = jsonObject.optString("rewardUserID");
            adRequest.rewardOrientation = jsonObject.optInt("rewardOrientation");
            adRequest.rewardImageWidth = jsonObject.optInt("rewardImageWidth");
            adRequest.rewardImageHeight = jsonObject.optInt("rewardImageHeight");
            adRequest.rewardExtra = jsonObject.optString("rewardExtra");
            adRequest.preload = jsonObject.optInt("preload");
        } catch (Throwable e) {

        }

        return adRequest;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null codeId is omitted and comes back
     * as "" from jsonToAdRequest.
     */
    public static String toJSON(AdRequest adRequest) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adType", adRequest.adType);
            jsonObject.put("codeId", adRequest.codeId);
            jsonObject.put("adData", adRequest.adData);
            jsonObject.put("timeout", adRequest.timeout);
            jsonObject.put("volume", adRequest.volume);
            jsonObject.put("supportDeepLink", adRequest.supportDeepLink);
            jsonObject.put("rewardName", adRequest.rewardName);
            jsonObject.put("rewardAmount", adRequest.rewardAmount);
            jsonObject.put("rewardUserID", adRequest.rewardUserID);
            jsonObject.put("rewardOrientation", adRequest.rewardOrientation);
            jsonObject.put("rewardImageWidth", adRequest.rewardImageWidth);
            jsonObject.put("rewardImageHeight", adRequest.rewardImageHeight);
            jsonObject.put("rewardExtra", adRequest.rewardExtra);
            jsonObject.put("preload", adRequest.preload);
        } catch (Throwable e) {

        }
        return jsonObject.toString();
    }

}
