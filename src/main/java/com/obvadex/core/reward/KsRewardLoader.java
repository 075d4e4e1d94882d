/*
 * Keeps no state: one shared instance forwards activity and adNative to KsCacheManager, whose show
 * plays a ready preload once or, if none is ready for that DnAdNative, only logs a warning.
 */
package com.obvadex.core.reward;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.mediation.cache.KsCacheManager;

/** DnAdNative.showRewardAd for channel "KS": plays the video the preload cached (KsCacheManager). */
public class KsRewardLoader {

    private static final KsRewardLoader INSTANCE = new KsRewardLoader();

    public static KsRewardLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAD ad, ObvaDexAdNative adNative) {
        KsCacheManager.getInstance().show(activity, adNative);
    }
}
