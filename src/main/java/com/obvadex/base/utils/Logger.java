/*
 * Debug-level logcat output, either under a caller's tag or as an array string under one fixed
 * tag.
 */
package com.obvadex.base.utils;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "Obvadex";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logValues(Object... values) {
        Log.d(TAG, Arrays.toString(values));
    }
}
