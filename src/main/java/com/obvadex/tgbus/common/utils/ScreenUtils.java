/*
 * Screen size helpers, through one shared instance.
 */
package com.obvadex.tgbus.common.utils;

import android.content.Context;

public class ScreenUtils {
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform has no such dimen, and the result is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public int dpToPx(Context context, int dp) {
        // At density 2.75, 10 dp is 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
