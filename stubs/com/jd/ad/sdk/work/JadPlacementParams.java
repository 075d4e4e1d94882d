// Stand-in for the JD SDK's ad request (see standin.AdStandIn): a position id and a size in dp.
package com.jd.ad.sdk.work;

public class JadPlacementParams {

    public final String placementId;
    public final int width;
    public final int height;

    JadPlacementParams(String placementId, int width, int height) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private String placementId;
        private int width;
        private int height;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(placementId, width, height);
        }
    }
}
