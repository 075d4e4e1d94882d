/*
 * Holds video ad playback options that cannot change once built. Callers set flags on the nested
 * Builder, and build() copies them into final fields. getOptions exports three of the five options
 * as a JSONObject. AutoPlayPolicy names the three accepted policy values.
 */
package com.obvadex.zkad.bean;

import com.obvadex.zkad.nomixutils.ZkLogUtils;

import org.json.JSONObject;

public class VideoOption {
    public final boolean autoPlayMuted;    //  video ad auto play set mute
    public final int autoPlayPolicy;  //  video ad auto play policy
    public final boolean needCoverImage;
    public final boolean enableUserControl;
    public final boolean detailPageMuted; // open video detail need mute

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }


    /**
     * Writes only autoPlayMuted, autoPlayPolicy and detailPageMuted, leaving out needCoverImage
     * and enableUserControl. Any Throwable while filling is logged, and the partly filled object
     * is still returned, so the caller never gets null.
     */
    public JSONObject getOptions() {
        JSONObject options = new JSONObject();
        try {
            options.putOpt("autoPlayMuted", this.autoPlayMuted);
            options.putOpt("autoPlayPolicy", this.autoPlayPolicy);
            options.putOpt("detailPageMuted", this.detailPageMuted);
        } catch (Throwable e) {
            ZkLogUtils.e("Get video options error: " + e.getMessage());
        }
        return options;
    }


    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    /**
     * Being private, this constructor can only be reached through a Builder. Each field is copied
     * once here, so later changes to the Builder do not affect this instance.
     */
    private VideoOption(Builder builder) {
        this.autoPlayMuted = builder.autoPlayMuted;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.needCoverImage = builder.needCoverImage;
        this.enableUserControl = builder.enableUserControl;
        this.detailPageMuted = builder.detailPageMuted;
    }

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0; // play video only when WI-FI is available
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static final class Builder {
        public boolean autoPlayMuted = true;
        /**
         * Defaults are muted autoplay, the ALWAYS policy, cover image on, user control off and a
         * detail page that is not muted.
         */
        public int autoPlayPolicy = AutoPlayPolicy.ALWAYS;
        public boolean needCoverImage = true;
        public boolean enableUserControl = false;
        public boolean detailPageMuted = false;

        public Builder() {
        }

        public final Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public final Builder setAutoPlayPolicy(int autoPlayPolicy) {
            // Values outside 0..2 fall back to 1 (ALWAYS). For example, 5 or -1 becomes 1, while 2
            // (NEVER) is kept.
            this.autoPlayPolicy = ((autoPlayPolicy < 0) || (autoPlayPolicy > 2)) ? 1 : autoPlayPolicy;
            return this;
        }

        public final Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public final Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public final Builder setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        /**
         * Each call makes a new VideoOption, so one Builder can produce several instances,
         * changing settings between calls.
         */
        public final VideoOption build() {
            return new VideoOption(this);
        }
    }
}
