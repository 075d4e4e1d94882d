// Stand-in for the Android half of Umeng's Flutter plug-in (an outside analytics service that can't be
// had here): the host hands it its activity; it keeps the context and sends nothing.
package com.umeng.umeng_common_sdk;

import android.content.Context;

public class UmengCommonSdkPlugin {
  public static Context context;

  public static void setContext(Context context) {
    UmengCommonSdkPlugin.context = context;
  }
}
