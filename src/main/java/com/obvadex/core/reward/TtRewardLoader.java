package com.obvadex.core.reward;

import android.app.Activity;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.ObvaDexAdNative;

/**
 * DnAdNative.showRewardAd for channel "TT". No reward preload in the SDK caches a video of this
 * channel, so there is nothing to play: it says so in the log.
 */
public class TtRewardLoader {

    private static final TtRewardLoader INSTANCE = new TtRewardLoader();

    public static TtRewardLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAD ad, ObvaDexAdNative adNative) {
        AdLogger.warn("TT: " + DnCMInfo.AdErrorMsg.REWARDVIDEOSHOW);
    }
}
