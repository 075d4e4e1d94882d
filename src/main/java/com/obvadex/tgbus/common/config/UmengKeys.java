package com.obvadex.tgbus.common.config;

public class UmengKeys {
    /** The Umeng app key (a placeholder value, like the Bugly app id in InitializeService). */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
}
