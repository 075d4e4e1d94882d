// Stand-in for Umeng's page analytics agent (an outside analytics service that can't be had here):
// the members the Flutter host activity calls, accepting the calls and sending nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
