package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/** Events of an OPT splash (ADSDK.loadSplashAd); the SDK's Java side only reports its errors. */
public interface SplashAdListener {
    void onAdError(AdError adError);
}
