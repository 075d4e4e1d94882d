/*
 * Gives the package name of the app that owns the given context.
 */
package com.obvadex.ad.util;

import android.content.Context;

public class PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
