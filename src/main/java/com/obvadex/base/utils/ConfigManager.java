package com.obvadex.base.utils;

/**
 * App-wide settings: the app name, sent with every request by the net interceptor.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private String appName = "";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
