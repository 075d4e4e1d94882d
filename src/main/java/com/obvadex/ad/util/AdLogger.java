/*
 * Every method funnels into one of three android.util.Log levels under one tag. Debug and info
 * lines depend on the log switch, which is read on every call, so a change takes effect at once.
 * The aliases route to log, warn or error.
 */
package com.obvadex.ad.util;

import android.util.Log;

import com.obvadex.b.global.DnGlobal;

/**
 * The ad SDK's logger. Writes to android.util.Log when DnGlobal.openLog is 1 (the init value
 * "openLog"); the boolean argument forces the line out.
 */
public class AdLogger {

    private static final String TAG = "ObvaDexSDK";

    private static boolean on() {
        // Not cached, so flipping openLog needs no restart.
        return DnGlobal.getInstance().openLog == 1;
    }

    public static void log(String msg) {
        log(false, msg);
    }

    public static void log(boolean always, String msg) {
        if (always || on()) {
            // String.valueOf writes "null" for a null message instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void print(boolean always, String msg) {
        log(always, msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        if (on()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        // Warnings and errors ignore the switch and are always written.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logException(String msg) {
        error(msg);
    }

    public static void wtf(String msg) {
        error(msg);
    }
}
