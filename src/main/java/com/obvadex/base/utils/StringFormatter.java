/*
 * Eager singleton with one method, format, so views can be given a nullable value without a check.
 */
package com.obvadex.base.utils;

/**
 * Text for views: null becomes "".
 */
public class StringFormatter {
    private static final StringFormatter INSTANCE = new StringFormatter();

    public static StringFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String text) {
        return text == null ? "" : text;
    }
}
