/*
 * Resolves resource ids by name at run time in the given context's package, for the SDK layouts,
 * views, drawables and styles the host app packages. All four getters pass through getResId with a
 * different resource type.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package.
 */
public class DnResUtils {
    public static int getLayout(String name, Context context) {
        return getResId(name, "layout", context);
    }

    public static int getId(String name, Context context) {
        return getResId(name, "id", context);
    }

    public static int getDrawable(String name, Context context) {
        return getResId(name, "drawable", context);
    }

    public static int getStyle(String name, Context context) {
        return getResId(name, "style", context);
    }

    private static int getResId(String name, String type, Context context) {
        // getIdentifier answers 0 when no resource of that name and type exists. For example,
        // getLayout("dn_ad_interstitial", ctx) looks up layout/dn_ad_interstitial in ctx's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
