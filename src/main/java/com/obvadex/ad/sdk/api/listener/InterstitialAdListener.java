/*
 * Callbacks an interstitial request delivers to the app: load, show, exposure, click, dismissal,
 * errors and status changes.
 */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/** Events of an OPT interstitial (ADSDK.loadInterstitialAd). */
public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdShow();
    void onAdExposure();
    void onAdClicked();
    void onAdDismissed();
    void onAdError(AdError adError);
    void onAdStatus(int status, Object extra);
}
