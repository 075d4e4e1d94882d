package com.obvadex.tgbus;

import android.content.Context;

import com.obvadex.base.ObvaDexApplication;

/**
 * The native app's Application (named in the manifest); ObvaDexApplication's onCreate starts the
 * init service.
 */
public class TgBusApplication extends ObvaDexApplication {
    private static TgBusApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static TgBusApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }
}
