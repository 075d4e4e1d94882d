package analytics.core;

/**
 * Three separate stores, so that an id split across them survives the loss of one: the main one,
 * a persisted one and a fallback.
 */
public final class KeyValueStore {
    private static final String MAIN = "analytics_kv";
    private static final String PERSISTED = "analytics_kv_persisted";
    private static final String FALLBACK = "analytics_kv_fallback";

    public static String get(String key) {
        return Preferences.getString(AppContext.context, MAIN, key, null);
    }

    public static void put(String key, String value) {
        Preferences.putString(AppContext.context, MAIN, key, value);
    }

    public static String getPersisted(String key) {
        return Preferences.getString(AppContext.context, PERSISTED, key, null);
    }

    public static void putPersisted(String key, String value) {
        Preferences.putString(AppContext.context, PERSISTED, key, value);
    }

    public static String getFallback(String key) {
        return Preferences.getString(AppContext.context, FALLBACK, key, null);
    }

    public static void putFallback(String key, String value) {
        Preferences.putString(AppContext.context, FALLBACK, key, value);
    }
}
