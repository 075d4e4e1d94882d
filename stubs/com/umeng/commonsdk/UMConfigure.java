// Stand-in for Umeng's common SDK set-up (an outside analytics service that can't be had here): the
// members the native and Flutter programs call, accepting the calls and sending nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
