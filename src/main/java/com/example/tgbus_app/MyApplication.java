/*
 * Counts activities that have started but not stopped to tell when the app comes back from the
 * background, then broadcasts the exampleuser action that MainActivity forwards to Dart as
 * hotStart. onCreate pre-initializes Umeng, runs the reflection step and registers the lifecycle
 * callbacks. firstLaunch and activityCount are changed only inside those callbacks.
 */
package com.example.tgbus_app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends MultiDexApplication {

    public boolean firstLaunch = true;

    /**
     * Started activities not yet stopped; zero means no activity is visible.
     */
    public int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "", "");
        initHiddenApiBypass();
        registerLifecycleCallbacks();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterLifecycleCallbacks();
    }


    /**
     * The first block makes a PackageParser$Package constructor accessible, and the second sets
     * mHiddenApiWarningShown on the current ActivityThread to true; each block catches and prints
     * its own failure, so one cannot stop the other.
     */
    private void initHiddenApiBypass() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThread.setAccessible(true);
            Object at = activityThread.invoke(null);
            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(at, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

            // Trace: the first start sets firstLaunch false and the count goes from 0 to 1; Home
            // drops it to 0; the next start sees 0 and broadcasts. Switching activities starts the
            // new one before stopping the old, so the count goes 1, 2, 1 and nothing is sent.
            if (firstLaunch) {
                // for the first launch
                firstLaunch = false;
            } else {
                // for next returned to foreground
                if (activityCount <= 0) {
                    Log.d("Android", "back app");
                    Intent mBootIntent = new Intent();
                    mBootIntent.setAction("exampleuser");//设置 action 值
                    sendBroadcast(mBootIntent);

                }
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                Log.d("Android", " press home");
            }
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }


    };

    public void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregisterLifecycleCallbacks() {
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
