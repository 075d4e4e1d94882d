// Stand-in for the KS (Kuaishou) ad SDK, which can't be had here (see standin.AdStandIn): its
// load manager.
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
