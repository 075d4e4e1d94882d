/*
 * Keeps the SDK's saved ids as strings in the analytics_state preferences file, and checks
 * AppContext.context on each access.
 */
package analytics.core;

/**
 * The SDK state kept across runs: the current account id, each account's game server and the
 * current mission.
 */
public final class StateStore {
    public static final String FILE = "analytics_state";

    public static String getAccountId() {
        return get("accountId");
    }

    public static void setAccountId(String accountId) {
        put("accountId", accountId);
    }

    /**
     * The key is per account: accountId "a1" reads gameServer_a1.
     */
    public static String getGameServer(String accountId) {
        return get("gameServer_" + accountId);
    }

    public static void setGameServer(String accountId, String gameServer) {
        put("gameServer_" + accountId, gameServer);
    }

    public static void setMissionId(String missionId) {
        put("missionId", missionId);
    }

    /**
     * Returns "" both before AppContext.context is set and when the key is absent, so callers
     * never get null.
     */
    private static String get(String key) {
        return AppContext.context == null ? "" : Preferences.getString(AppContext.context, FILE, key, "");
    }

    /**
     * Without a context the write is dropped silently, not queued.
     */
    private static void put(String key, String value) {
        if (AppContext.context != null) {
            Preferences.putString(AppContext.context, FILE, key, value);
        }
    }
}
