/*
 * Forwards only activity resume and pause to PageTracker, each with CachePolicy.DEFAULT; the other
 * lifecycle callbacks do nothing. A resume posts a session start to the pause thread, which does
 * nothing while a session runs, and a pause sends that thread a message that ends the session.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports every activity's resume and pause to PageTracker once init has registered it.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        PageTracker.onResume(activity, CachePolicy.DEFAULT);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTracker.onPause(activity, CachePolicy.DEFAULT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
