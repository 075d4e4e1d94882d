package com.obvadex.zkad.mix.files;

import android.content.Context;

import java.io.File;

/**
 * Base folders of the SDK's caches (app-specific storage, falling back to internal storage).
 */
public class AppPathUtils {
    public static String getBasePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * The APK download folder's parent; ZKFileProvider's paths file covers it.
     */
    public static String getDownloadBasePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
