package com.obvadex.zkad.mix.files;

import android.content.Context;

/**
 * Storage-permission checks for the shared UUID file.
 */
public class SdCardUtils {
    /**
     * Apps targeting API 30+ on Android 7-10.
     */
    public static boolean hasSdCardAccess(Context context) {
        return CacheFileUtils.checkStoragePermission(context);
    }

    /**
     * Apps targeting below API 30.
     */
    public static boolean hasLegacySdCardAccess(Context context) {
        return CacheFileUtils.checkStoragePermission(context);
    }
}
