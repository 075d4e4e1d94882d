// Stand-in for the JD SDK's self-render ad loader (see standin.AdStandIn): loadFeedAd gives one ad
// with one material for a known position id, else nativeAdDidFail.
package com.jd.ad.sdk;

import android.app.Activity;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import standin.AdStandIn;

public class JadAdNative {

    private static final JadAdNative INSTANCE = new JadAdNative();

    public static JadAdNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Activity activity, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        AdStandIn.post(() -> {
            if (AdStandIn.knows("JD", slot.placementId)) {
                callback.nativeAdDidLoad(new JadNativeAd(slot.placementId));
            } else {
                callback.nativeAdDidFail(null, JadErrorBuilder.buildError(AdStandIn.NO_AD,
                        AdStandIn.noAd("JD", slot.placementId)));
            }
        });
    }
}
