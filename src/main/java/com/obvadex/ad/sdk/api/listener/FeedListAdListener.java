package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/** Events of an OPT feed list (ADSDK.loadFeedListAd); the SDK's Java side only reports its errors. */
public interface FeedListAdListener {
    void onAdError(AdError adError);
}
