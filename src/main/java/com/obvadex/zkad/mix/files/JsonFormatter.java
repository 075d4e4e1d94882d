package com.obvadex.zkad.mix.files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pretty-prints JSON for the logs; anything else is returned as it is.
 */
public class JsonFormatter {
    public static String format(String json) {
        try {
            String text = json.trim();
            return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (Throwable e) {
            return json;
        }
    }
}
