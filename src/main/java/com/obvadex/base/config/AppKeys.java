package com.obvadex.base.config;

/**
 * SharedPreferences keys of the base library.
 */
public class AppKeys {
    /**
     * The content server's base URL (InitializeService writes its default only when unset).
     */
    public static final String BASE_URL_KEY = "base_url";
}
