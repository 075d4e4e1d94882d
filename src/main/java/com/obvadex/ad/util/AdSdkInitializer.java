package com.obvadex.ad.util;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Inits the KS SDK once, before the first KS request. Not the SDK's own init
 * (com.obvadex.core.engine.AdSdkInitializer).
 */
public class AdSdkInitializer {

    private static final AdSdkInitializer INSTANCE = new AdSdkInitializer();

    public boolean initialized = false;

    public static AdSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        initialized = KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).build());
    }
}
