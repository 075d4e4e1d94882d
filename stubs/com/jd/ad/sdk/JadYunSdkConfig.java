// Stand-in for the JD SDK's settings (see standin.AdStandIn): accepted, unused.
package com.jd.ad.sdk;

public class JadYunSdkConfig {

    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            return this;
        }

        public JadYunSdkConfig build() {
            return new JadYunSdkConfig();
        }
    }
}
