/*
 * Formats review scores through one shared instance.
 */
package com.obvadex.tgbus.common.utils;

import java.util.Locale;

/**
 * A review score with one decimal, e.g. 8.5.
 */
public class ScoreFormatter {
    private static final ScoreFormatter INSTANCE = new ScoreFormatter();

    public static ScoreFormatter getInstance() {
        return INSTANCE;
    }

    public String format(double score) {
        // Locale.US keeps a dot as the decimal mark on any device, and 7.96 becomes "8.0".
        return String.format(Locale.US, "%.1f", score);
    }
}
