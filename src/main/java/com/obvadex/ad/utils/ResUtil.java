package com.obvadex.ad.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the host app's package.
 */
public class ResUtil {

    public static int getStyleId(String name, Context context) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
