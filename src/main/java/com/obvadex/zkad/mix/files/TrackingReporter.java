/*
 * Carries the ad protocol's traffic on ExecutorHelper workers. buildParams turns a ZkAdRequest
 * into the JSON body. post sends that body and hands the reply text or an error code to an
 * HttpPostListener. report fires one GET per tracker URL. preloadImage saves a creative into the
 * cache under a name derived from its URL. All HTTP goes through open (10 s timeouts) and read
 * (whole body into memory). Listener callbacks are posted to MAIN, so listeners may touch views.
 */
package com.obvadex.zkad.mix.files;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ErrorCode;
import com.obvadex.zkad.listener.HttpDownLoadImageListener;
import com.obvadex.zkad.listener.HttpPostListener;
import com.obvadex.zkad.nomixutils.PreLoadVideoUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The ad protocol: the request body, the POST to the ad server, the tracker GETs and the image
 * preload. Results reach the listeners on the main thread.
 */
public class TrackingReporter {
    /**
     * Bound to the main looper: work posted here runs on the UI thread whichever worker posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The request body PreLoadVideoUtils.getNewParams builds, for this position, ad type
     * (place_attribute) and render type, with the request's own extras in "imp".
     */
    public static String buildParams(Context context, ZkAdRequest request, int w, int h, int adType, int renderType) {
        try {
            // The base body must parse as JSON and hold an "imp" object, or the catch returns "".
            JSONObject body = new JSONObject(PreLoadVideoUtils.getNewParams(context, w, h, request.getPositionId()));
            JSONObject imp = body.getJSONObject("imp");
            // A count of 0 or below still asks for one ad, e.g. 0 gives 1 and 3 stays 3.
            imp.put("ads_count", Math.max(request.getCount(), 1));
            imp.put("place_attribute", adType);
            imp.put("render_type", renderType);
            // putOpt skips null values, so unset extras leave no key at all. reward_amount below
            // is always written.
            imp.putOpt("annotation", request.getAnnotation());
            imp.putOpt("extend_extra", request.getExtendExtra());
            imp.putOpt("user_id", request.getUserID());
            imp.putOpt("reward_name", request.getRewardName());
            imp.put("reward_amount", request.getRewardAmount());
            body.put("apps", ZkGlobal.getInstance().appsBase64);
            return body.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure, a bad base body included, yields an empty string rather than null.
            return "";
        }
    }

    public static void post(final String url, final String json, final HttpPostListener listener) {
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // open only configures the connection; nothing goes over the network until
                    // getOutputStream.
                    connection = open(url);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Only 200 and 201 count as success. Any other status, e.g. 204 or 500, takes
                    // the error branch without the body being read.
                    int code = connection.getResponseCode();
                    if (code == 200 || code == 201) {
                        // The final copy lets the lambda capture the body. Decoding as UTF-8
                        // matches the charset the request declares.
                        final String body = new String(read(connection.getInputStream()), StandardCharsets.UTF_8);
                        MAIN.post(() -> listener.onSuccess(body));
                    } else {
                        // A non-success status reports NETWORKFAIL. A thrown exception (timeout,
                        // no route, bad URL, unreadable body) reports SERVERDATAERRORINFO instead.
                        // Both carry SERVERDATAERROR as the code. The listener must not be null,
                        // since it is called on the main thread.
                        MAIN.post(() -> listener.onError(ErrorCode.AdErrorMsg.NETWORKFAIL, ErrorCode.AdErrorCode.SERVERDATAERROR));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    MAIN.post(() -> listener.onError(ErrorCode.AdErrorMsg.SERVERDATAERRORINFO, ErrorCode.AdErrorCode.SERVERDATAERROR));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Fires a GET at each tracker URL of one event type (1 impression, 2 click, 4 video end,
     * 5 download end). A null list fires nothing.
     */
    public static void report(String type, String event, final ArrayList<String> urls) {
        // Logs before the null check, so a null list still shows up in the log. type and event
        // serve only this line.
        ZkLogUtils.d(true, "report type:" + type + " event:" + event + " urls:" + urls);
        if (urls == null) {
            return;
        }
        // Each non-empty URL gets its own worker task, so tracker GETs run in parallel and finish
        // in no fixed order.
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        connection = open(url);
                        // Reading the status completes the GET. The body and the code are ignored,
                        // and failures are only printed.
                        connection.getResponseCode();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * Downloads an image into the resource cache (ZkGlobal.path), where AdImageView finds it.
     */
    public static void preloadImage(final String url, final HttpDownLoadImageListener listener) {
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole image is in memory before the file is opened, so a failed download
                    // leaves no file behind.
                    byte[] data = download(url);
                    File file = imageCacheFile(url);
                    // Creates the cache folder on first use. The result is ignored because the
                    // stream below fails anyway if the folder is missing.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    MAIN.post(listener::onSuccess);
                } catch (final Throwable e) {
                    // A non-200 status reaches here as an IOException, e.g. message "HTTP 404".
                    // String.valueOf turns a null message into "null".
                    MAIN.post(() -> listener.onFail(ErrorCode.AdErrorCode.RESOURCEERROR, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    public static File imageCacheFile(String url) {
        // The same URL always maps to the same file, so writers and readers of the cache agree on
        // the name without sharing state.
        return new File(ZkGlobal.getInstance().path, CacheKeyGenerator.generate(url));
    }

    /**
     * GETs the whole body; fails on any status other than 200.
     */
    public static byte[] download(String url) throws Exception {
        HttpURLConnection connection = open(url);
        try {
            // Redirect or error statuses end here. The finally still disconnects.
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both limits are 10 s. No method is set, so a bare open means a GET.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        return connection;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies in 8 KB chunks until end of stream. The whole body is held in memory, so size is
        // bounded only by the server.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
