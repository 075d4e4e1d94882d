/*
 * Reads and writes strings in one private SharedPreferences file through the application context.
 * putString uses apply, so the disk write happens in the background while a read right after
 * already sees the new value.
 */
package com.obvadex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvadex.base.ObvaDexApplication;

/**
 * The app's SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "obvadex_config";

    private static SharedPreferences sp() {
        return ObvaDexApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
