package analytics.core;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's shared state: the application context, the session and the global key/values that
 * go with every event.
 */
public final class AppContext {
    public static volatile Context context;
    public static final AtomicBoolean accountLoaded = new AtomicBoolean(false);
    public static volatile boolean activityResumed;
    /** 0 = none yet, 1 = started, 2 = ended. */
    public static volatile int sessionState;
    public static final AtomicBoolean sessionEnded = new AtomicBoolean(false);
    /** Takes null keys and values. */
    public static final Map<String, Object> globalKeyValues = Collections.synchronizedMap(new HashMap<String, Object>());
    public static volatile String sessionId;

    public static void init(String appId, String channelId, CachePolicy policy) {
        newSession();
    }

    public static void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    /** The user id: made once and kept in the state file. */
    public static synchronized String getCoreToken(Context ctx, CachePolicy policy) {
        String id = Preferences.getString(ctx, StateStore.FILE, "userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            Preferences.putString(ctx, StateStore.FILE, "userId", id);
        }
        return id;
    }

    /** The session id. */
    public static String getCoreInfo(Context ctx, CachePolicy policy) {
        return sessionId;
    }
}
