/*
 * Returns the SDK version held in the global settings, as text.
 */
package com.obvadex.b.main;

import com.obvadex.b.global.DnGlobal;

public class DNSDK {

    public static String getSDKVersion() {
        return String.valueOf(DnGlobal.sdkVersion);
    }
}
