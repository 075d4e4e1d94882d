package analytics.core;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the stored records in batches, on the processing thread: up to MAX_BATCH records of a
 * policy go in one POST of JSON to ConfigManager.collectorUrl,
 * {"appId", "channelId", "deviceId", "events": [...]}. A batch the collector took is deleted, and
 * after a full one another send is asked for, so a backlog goes whole; a refused batch stays and
 * is tried again after RETRY_MS.
 */
public final class UploadQueue {
    public static final int MAX_BATCH = 100;
    public static final long RETRY_MS = 30000L;
    public static long retryAt;

    /** Asks for a flush once a record is written. */
    public static final CacheCallback REQUEST = new CacheCallback() {
        @Override
        public void onFailure() {
        }

        @Override
        public void onFinished() {
            AnalyticsSdk.getProcessingHandler().sendEmptyMessage(AnalyticsSdk.MSG_SEND);
        }
    };

    public static void flush() {
        String url = ConfigManager.collectorUrl;
        if (url == null || AppContext.context == null || System.currentTimeMillis() < retryAt) {
            return;
        }
        FileCache cache = FileCache.getInstance();
        boolean more = false;
        for (CachePolicy policy : CachePolicy.all()) {
            cache.lock2(policy);
            try {
                TreeSet<CacheEntry> items = cache.loadItems(policy, MAX_BATCH, policy.getParentFolder());
                if (items == null || items.isEmpty()) {
                    continue;
                }
                JSONArray events = new JSONArray();
                for (CacheEntry item : items) {
                    try {
                        events.put(new JSONObject(new String(Rc4Cipher.encrypt(item.getData()), "UTF-8")));
                    } catch (Exception e) {
                        // An unreadable record goes with the batch's deletion.
                        ErrorLogger.log(e);
                    }
                }
                JSONObject batch = new JSONObject();
                batch.put("appId", AnalyticsSdk.getAppId());
                batch.put("channelId", AnalyticsSdk.getChannelId());
                batch.put("deviceId", DeviceInfo.getDeviceId(AppContext.context));
                batch.put("events", events);
                if (post(url, batch.toString())) {
                    more |= items.size() >= MAX_BATCH; // before cleanup, which empties items
                    cache.cleanup(policy);
                } else {
                    cache.clearEntries(policy);
                    retryAt = System.currentTimeMillis() + RETRY_MS;
                }
            } catch (Throwable t) {
                ErrorLogger.log(t);
                cache.clearEntries(policy);
                retryAt = System.currentTimeMillis() + RETRY_MS;
            } finally {
                cache.unlock(policy);
            }
        }
        if (System.currentTimeMillis() < retryAt) {
            AnalyticsSdk.getProcessingHandler().sendEmptyMessageDelayed(AnalyticsSdk.MSG_SEND, RETRY_MS);
        } else if (more) {
            AnalyticsSdk.getProcessingHandler().sendEmptyMessage(AnalyticsSdk.MSG_SEND);
        }
    }

    private static boolean post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            conn.disconnect();
        }
    }
}
