package com.obvadex.core.fullscreen;

import android.app.Activity;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.start.DnAdNative;

/**
 * DnAdNative.showFullScreenVideo for channel "KSFullScreen". No full-screen preload in the SDK caches a
 * video of this channel, so there is nothing to play: it says so in the log.
 */
public class KsFullScreenLoader {

    private static final KsFullScreenLoader INSTANCE = new KsFullScreenLoader();

    public static KsFullScreenLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, DnAdNative adNative) {
        AdLogger.warn("KSFullScreen: " + DnCMInfo.AdErrorMsg.REWARDVIDEOSHOW);
    }
}
