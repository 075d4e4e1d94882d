// Stand-in for Tencent Bugly's crash reporter (an outside service that can't be had here): the one
// member the app calls, accepting the call and reporting nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
