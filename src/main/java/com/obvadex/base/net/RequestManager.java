package com.obvadex.base.net;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * The calls in flight by tag, so a screen can cancel its requests.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private final Map<String, Set<Call>> calls = new HashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(String tag, Call call) {
        if (tag == null) {
            return;
        }
        Set<Call> set = calls.get(tag);
        if (set == null) {
            set = new HashSet<>();
            calls.put(tag, set);
        }
        set.add(call);
    }

    synchronized void remove(String tag, Call call) {
        Set<Call> set = tag == null ? null : calls.get(tag);
        if (set != null && set.remove(call) && set.isEmpty()) {
            calls.remove(tag);
        }
    }

    /**
     * Cancels every call in flight under this tag; their callbacks are not called.
     */
    public void cancel(String tag) {
        Set<Call> set;
        synchronized (this) {
            set = calls.remove(tag);
        }
        if (set != null) {
            for (Call call : set) {
                call.cancel();
            }
        }
    }
}
