/*
 * Keeps no state: one shared instance forwards activity and adNative to MtgCacheManager, whose
 * show plays a ready preload once or, if none is ready for that DnAdNative, only logs a warning.
 */
package com.obvadex.core.reward;

import android.app.Activity;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.mediation.cache.MtgCacheManager;

/** DnAdNative.showRewardAd for channel "MTG": plays the video the preload cached (MtgCacheManager). */
public class MtgRewardLoader {

    private static final MtgRewardLoader INSTANCE = new MtgRewardLoader();

    public static MtgRewardLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAD ad, ObvaDexAdNative adNative) {
        MtgCacheManager.getInstance().show(activity, adNative);
    }
}
