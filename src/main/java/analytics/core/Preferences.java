/*
 * Reads and writes one string in a named private SharedPreferences file, opening the file on each
 * call.
 */
package analytics.core;

import android.content.Context;

/**
 * String values in the app's SharedPreferences files.
 */
public final class Preferences {
    public static String getString(Context ctx, String file, String key, String def) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * apply: later reads see the value at once, and the disk write happens in the background.
     */
    public static void putString(Context ctx, String file, String key, String value) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
