package com.obvadex.ad.sdk.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Keep;

/**
 * Returned by JNILibs.getSvsd. Its methods share names and parameters with android.app.Service
 * callbacks.
 */
@Keep
public interface ISVSD {
    IBinder onBind(Intent intent);
    void onCreate();
    int onStartCommand(Intent intent, int flags, int startId);
    void onTrimMemory(int level);
    void onLowMemory();
    void onTaskRemoved(Intent rootIntent);
    boolean onUnbind(Intent intent);
    void onRebind(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
    void onDestroy();
}
