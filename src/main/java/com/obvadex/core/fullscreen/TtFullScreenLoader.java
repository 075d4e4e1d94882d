package com.obvadex.core.fullscreen;

import android.app.Activity;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.main.ObvaDexAdNative;

/**
 * DnAdNative.showFullScreenVideo for channel "TTFullScreen". No full-screen preload in the SDK caches a
 * video of this channel, so there is nothing to play: it says so in the log.
 */
public class TtFullScreenLoader {

    private static final TtFullScreenLoader INSTANCE = new TtFullScreenLoader();

    public static TtFullScreenLoader getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ObvaDexAdNative adNative) {
        AdLogger.warn("TTFullScreen: " + DnCMInfo.AdErrorMsg.REWARDVIDEOSHOW);
    }
}
