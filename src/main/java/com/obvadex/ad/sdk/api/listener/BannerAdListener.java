package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/** Events of an OPT banner (ADSDK.loadBannerAd); the SDK's Java side only reports its errors. */
public interface BannerAdListener {
    void onAdError(AdError adError);
}
