package com.obvadex.ad.util;

import android.util.Log;

/**
 * The stack trace of a throwable as text, for error reports.
 */
public class ThrowableUtil {

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
