/*
 * Keeps no state: one shared instance forwards activity and adNative to ObvadexCacheManager, whose
 * show plays a ready preload once or, if none is ready for that DnAdNative, only logs a warning;
 * ad is not passed on.
 */
package com.obvadex.core.reward;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.mediation.cache.ObvadexCacheManager;

/** DnAdNative.showRewardAd for channel "ObvaDex": plays the video the preload cached (ObvadexCacheManager). */
public class ObvaDexRewardLoader {

    private static final ObvaDexRewardLoader INSTANCE = new ObvaDexRewardLoader();

    public static ObvaDexRewardLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAD ad, ObvaDexAdNative adNative) {
        ObvadexCacheManager.getInstance().show(activity, adNative);
    }
}
