/*
 * Looks up the distribution channel name in the app's own manifest, through one shared instance.
 */
package com.obvadex.tgbus.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest's UMENG_CHANNEL meta-data ("official" without it).
 */
public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null both for a missing key and for a value that is not a
            // string, so a numeric channel also falls back to the default.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }
}
