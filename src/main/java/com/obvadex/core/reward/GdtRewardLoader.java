/*
 * Keeps no state: one shared instance forwards activity and adNative to GdtCacheManager, whose
 * show plays a ready preload once or, if none is ready for that DnAdNative, only logs a warning.
 */
package com.obvadex.core.reward;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.mediation.cache.GdtCacheManager;

/** DnAdNative.showRewardAd for channel "GDT": plays the video the preload cached (GdtCacheManager). */
public class GdtRewardLoader {

    private static final GdtRewardLoader INSTANCE = new GdtRewardLoader();

    public static GdtRewardLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAD ad, ObvaDexAdNative adNative) {
        GdtCacheManager.getInstance().show(activity, adNative);
    }
}
