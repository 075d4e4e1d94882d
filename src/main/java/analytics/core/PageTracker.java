package analytics.core;

import android.app.Activity;
import android.os.Message;

/**
 * Starts and ends sessions as the app's pages come and go. Both run on the pause thread, in the
 * order they were asked for: a resume starts a session (apiType 13) unless one runs; a pause
 * ends it (AnalyticsSdk's pause handler sends apiType 11). A new session after an ended one gets
 * a new id.
 */
public final class PageTracker {

    /**
     * Init calls this off the main thread; the session starts from the main thread's queue, so
     * after the init call that queued it has returned.
     */
    public static void onStart(final CachePolicy policy) {
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                onResume(null, policy);
            }
        });
    }

    public static void onResume(Activity activity, final CachePolicy policy) {
        AnalyticsSdk.getPauseHandler().post(new Runnable() {
            @Override
            public void run() {
                if (AppContext.sessionState != 1) {
                    if (AppContext.sessionState == 2) {
                        AppContext.newSession();
                    }
                    AppContext.sessionState = 1;
                    AppContext.sessionEnded.set(false);
                    AnalyticsSdk.getInstance().reportSession(policy);
                }
            }
        });
    }

    public static void onPause(Activity activity, CachePolicy policy) {
        Message.obtain(AnalyticsSdk.getPauseHandler(), 0, policy).sendToTarget();
    }
}
