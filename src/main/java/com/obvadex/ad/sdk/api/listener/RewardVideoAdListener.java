package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/** Events of an OPT reward video (ADSDK.loadRewardVideoAd and its preload/show pair). */
public interface RewardVideoAdListener {
    void onAdLoaded();
    void onAdShow();
    void onAdExposure();
    void onAdClicked();
    void onAdDismissed();
    void onAdError(AdError adError);
    void onAdStatus(int status, Object extra);
    void onAdReward();
    void onAdVideoCompleted();
}
