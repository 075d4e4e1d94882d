// Stand-in for the Sigmob ad SDK, which can't be had here (see standin.AdStandIn): its set-up,
// accepting any app id and key.
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void startWithOptions(Activity activity, WindAdOptions options) {
    }
}
