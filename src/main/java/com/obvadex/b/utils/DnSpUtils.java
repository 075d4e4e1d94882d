package com.obvadex.b.utils;

import android.content.Context;

import com.obvadex.zkad.mix.files.SpUtils;

/**
 * The SDK's preferences (DnGlobal's init values), in the one file shared with the ZK network
 * (SpUtils.SP_NAME), which reads values written here (openLog, deleteCacheTime).
 */
public class DnSpUtils {

    public static Object get(Context context, String key, Object defaultValue) {
        return SpUtils.get(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SpUtils.put(context, key, value);
    }
}
