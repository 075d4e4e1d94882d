package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the KS (Kuaishou ads) SDK's entry: init succeeds for a non-empty app id.
 */
public class KsAdSDK {

    public static boolean init(Context context, SdkConfig sdkConfig) {
        return sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }
}
