// Stand-in for the JD ad SDK, which can't be had here (see standin.AdStandIn): its set-up,
// accepting any app id and device-id controller.
package com.jd.ad.sdk;

import android.app.Application;

import com.jd.ad.sdk.widget.JadCustomController;

public class JadYunSdk {

    public static void init(Application application, JadYunSdkConfig config) {
    }

    public static void setCustomController(JadCustomController controller) {
    }
}
