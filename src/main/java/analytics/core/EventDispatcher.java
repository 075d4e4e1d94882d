package analytics.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import analytics.api.Account;

/**
 * Turns each payload into its JSON record and stores it in FileCache, RC4-encrypted; when the
 * write is done, UploadQueue is asked to send it.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final AtomicInteger sequence = new AtomicInteger();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(AnalyticsSdk.EventPayload payload) throws Exception {
        Object service = payload.values.get("service");
        CachePolicy policy = service instanceof CachePolicy ? (CachePolicy) service : CachePolicy.DEFAULT;
        // Names sort in the order the events came.
        CacheEntry entry = new CacheEntry(String.format(Locale.US, "%013d%05d",
                System.currentTimeMillis(), sequence.incrementAndGet() % 100000));
        entry.setData(Rc4Cipher.encrypt(toJson(payload).toString().getBytes("UTF-8")));
        FileCache.getInstance().submit(entry, new StatsEvent(policy, UploadQueue.REQUEST));
    }

    /**
     * The payload's values, with the account as its id, the service left out, and the global
     * key/values under "kv".
     */
    public static JSONObject toJson(AnalyticsSdk.EventPayload payload) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : payload.values.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Account) {
                value = ((Account) value).getAccountId();
            }
            if (!"service".equals(e.getKey())) {
                json.put(e.getKey(), JSONObject.wrap(value));
            }
        }
        Map<String, Object> kv = new HashMap<String, Object>();
        synchronized (AppContext.globalKeyValues) {
            for (Map.Entry<String, Object> e : AppContext.globalKeyValues.entrySet()) {
                if (e.getKey() != null) {
                    kv.put(e.getKey(), e.getValue());
                }
            }
        }
        if (!kv.isEmpty()) {
            json.put("kv", JSONObject.wrap(kv));
        }
        return json;
    }
}
