package com.kwad.sdk.api;

/**
 * Stand-in for the KS (Kuaishou ads) SDK's init settings: the app id.
 */
public class SdkConfig {

    public final String appId;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId);
        }
    }
}
