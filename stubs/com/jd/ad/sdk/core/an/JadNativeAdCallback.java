// Stand-in for the JD SDK's self-render load callback (see standin.AdStandIn).
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd ad);
    void nativeAdDidFail(JadNativeAd ad, JadError error);
}
