package com.obvadex.b.main;

import com.obvadex.b.global.DnGlobal;

/**
 * The ad SDK's public facts: its version, the one DnGlobal holds.
 */
public final class DNSDK {
    public static String getSDKVersion() {
        return String.valueOf(DnGlobal.sdkVersion);
    }
}
