// Stand-in for the KS (Kuaishou) ad SDK, which can't be had here (see standin.AdStandIn): init
// succeeds for a non-empty app id; its load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        return sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
