package analytics.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Named device values: put keeps one in memory, saveValue also writes it to the ids file.
 */
public class BaseIdStore {
    public static final String FILE = "analytics_ids";
    public final Map<String, Object> values = new HashMap<String, Object>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void saveValue(String key, String value) {
        put(key, value);
        if (AppContext.context != null) {
            Preferences.putString(AppContext.context, FILE, key, value);
        }
    }
}
