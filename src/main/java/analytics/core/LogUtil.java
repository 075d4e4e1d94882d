/*
 * Writes every SDK message to Android's log under one tag; only the debug path checks
 * debugEnabled.
 */
package analytics.core;

import android.util.Log;

/**
 * The SDK's log, under the tag "TDGA". Debug lines can be turned off.
 */
public final class LogUtil {
    public static final String TAG = "TDGA";
    public static volatile boolean debugEnabled = true;

    /**
     * Builds the line only while debugEnabled is set, so turning it off skips both the
     * concatenation and Log.d.
     */
    public static void debug(String... parts) {
        if (debugEnabled) {
            StringBuilder sb = new StringBuilder();
            for (String p : parts) {
                sb.append(p);
            }
            Log.d(TAG, sb.toString());
        }
    }

    /**
     * Goes through debug, so it is silenced with it; info, warn and error always print.
     */
    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
