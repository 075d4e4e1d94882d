package com.obvadex.ad.config;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.b.main.ObvaDexAdNative;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad layout settings and the channels of the preloaded ads. The engine records, per ad object,
 * the channel whose reward or full-screen video was preloaded; DnAdNative's show methods read it.
 */
public class AdConfig {

    public static Map<ObvaDexAdNative, String> rewardChannelMap = new HashMap<>();
    public static Map<ObvaDexAdNative, String> fullScreenChannelMap = new HashMap<>();

    private static final AdConfig INSTANCE = new AdConfig();

    /** Banner height per width when no height is given (640 x 100). */
    public float heightWidthRatio = 100f / 640f;
    /** Interstitial height per width when no height is given. */
    public float heightRatio = 1.5f;
    /** Template feed width per height. */
    public float aspectRatio = 1.66f;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** Run once the OPT SDK's init has succeeded. */
    public static void onInitSuccess() {
        AdLogger.log(true, "OPT SDK init success");
    }
}
