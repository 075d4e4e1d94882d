// Stand-in for the JD SDK's self-render ad request (see standin.AdStandIn): the position id counts.
package com.jd.ad.sdk.model;

public class JadNativeSlot {

    public final String placementId;

    JadNativeSlot(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Dropped in this stub; the JD SDK requests images of this size.
         */
        public Builder setImageSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(placementId);
        }
    }
}
