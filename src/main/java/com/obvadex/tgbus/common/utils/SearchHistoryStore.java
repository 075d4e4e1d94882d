/*
 * Stores search keywords as one JSON array in preferences, and every change reads the whole list,
 * edits it and writes all of it back.
 */
package com.obvadex.tgbus.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvadex.base.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords, newest first, kept in SharedPreferences.
 */
public class SearchHistoryStore {
    private static final String KEY = "search_history";
    private static final int MAX = 10;

    /**
     * A new list each call; the caller may change it.
     */
    public static List<String> getHistory() {
        String json = SpUtils.getString(KEY, "");
        List<String> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        // Covers both an empty stored string and JSON that parses to null.
        return list == null ? new ArrayList<>() : list;
    }

    public static void save(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> list = getHistory();
        // Removing first moves a repeated keyword to the front instead of listing it twice.
        list.remove(keyword);
        list.add(0, keyword);
        // Trims the oldest entries from the end down to ten, so with ten saved, a new keyword
        // drops the tenth.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        SpUtils.putString(KEY, new Gson().toJson(list));
    }

    public static void remove(String keyword) {
        List<String> list = getHistory();
        list.remove(keyword);
        SpUtils.putString(KEY, new Gson().toJson(list));
    }
}
