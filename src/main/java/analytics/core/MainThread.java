package analytics.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's handler on the app's main thread, made at init: PageTracker starts the first session
 * through it.
 */
public final class MainThread {
    public static volatile Handler handler;

    public static void prepare() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
