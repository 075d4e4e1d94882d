package com.obvadex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for views. The server sends unix seconds; format(long, String) takes milliseconds.
 */
public class DateFormatter {
    private static final DateFormatter INSTANCE = new DateFormatter();

    public static DateFormatter getInstance() {
        return INSTANCE;
    }

    public String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Unix seconds as the time since then: 刚刚, N分钟前, N小时前, then the date; a time still to come
     * (an upcoming game's release) as its date.
     */
    public String format(int seconds) {
        return formatTime(seconds);
    }

    public String formatTime(long seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 0) {
            return format(seconds * 1000, "yyyy-MM-dd");
        } else if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        return format(seconds * 1000, "yyyy-MM-dd");
    }
}
