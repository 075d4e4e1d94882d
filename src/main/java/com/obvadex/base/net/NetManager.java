/*
 * Sends HTTP requests through one shared OkHttp client and hands each result to a NetCallback on
 * the main thread. The public methods each build a Request and pass it to enqueue: get puts the
 * params in the query, post sends them as a form, the log upload sends a JSON body with type and
 * userid in the query, and download is a plain GET. enqueue registers the call with RequestManager
 * under its tag before it starts and removes it when it ends. Every callback goes through deliver,
 * which drops it if the call has been cancelled by then. The client is rebuilt whenever
 * AppContext's interceptor object changes.
 */
package com.obvadex.base.net;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.base.app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP to the content server on OkHttp. A path ("/api/...") is put after AppContext's base URL; a
 * full URL is used as it is. Requests under a tag can be cancelled with RequestManager.cancel(tag).
 * Callbacks run on the main thread.
 */
public class NetManager {
    /**
     * Path of the log upload; the log kind (-100 net, -200 crash, -300 track) and the user go in
     * the query.
     */
    public static final String LOG_UPLOAD = "/api/log/upload";
    /**
     * Eager singleton; the OkHttp client inside it is only built on the first request.
     */
    private static final NetManager INSTANCE = new NetManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * OkHttp calls back on its own worker threads, so every NetCallback call is posted through
     * this handler to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The client and the interceptor it was built with; client() compares the two by identity to
     * know when to rebuild.
     */
    private OkHttpClient client;
    private Interceptor clientInterceptor;

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that client and clientInterceptor are read and replaced together when
     * requests start from several threads.
     */
    private synchronized OkHttpClient client() {
        // Built again once InitializeService has set the interceptor.
        Interceptor interceptor = AppContext.getInstance().getInterceptor();
        // A null interceptor on both sides keeps the first client, and a later non-null one
        // replaces it; calls already created stay on the client that made them.
        if (client == null || clientInterceptor != interceptor) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
            clientInterceptor = interceptor;
        }
        return client;
    }

    private HttpUrl.Builder url(String api) {
        String url = api;
        if (!api.startsWith("http://") && !api.startsWith("https://")) {
            String base = AppContext.getInstance().getBaseUrl();
            url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + api;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not a URL: " + url);
        }
        return httpUrl.newBuilder();
    }

    /**
     * GET api with the params in the query.
     */
    public void get(String api, Map<String, String> params, String tag, NetCallback callback) {
        HttpUrl.Builder url = url(api);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(url.build()).build(), tag, callback, null);
    }

    /**
     * POST api with the params as a form.
     */
    public void post(String api, Map<String, String> params, String tag, NetCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than passed on to FormBody.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        enqueue(new Request.Builder().url(url(api).build()).post(form.build()).build(), tag, callback, null);
    }

    /**
     * Uploads a JSON array of log rows of one kind for a user.
     */
    public void post(int apiId, String userId, String jsonBody, NetCallback callback) {
        // The kind is sent as its decimal text, so -200 gives type=-200. The tag is null, so
        // RequestManager does not track the upload and cancel(tag) cannot stop it.
        HttpUrl url = url(LOG_UPLOAD).addQueryParameter("type", String.valueOf(apiId))
                .addQueryParameter("userid", userId).build();
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, jsonBody)).build(),
                null, callback, null);
    }

    /**
     * Downloads url into file, reporting onProgress; onSuccess gets the file's path.
     */
    public void download(String url, File file, String tag, NetCallback callback) {
        // The file argument is what makes enqueue stream the body to disk instead of reading it as
        // a string.
        enqueue(new Request.Builder().url(url(url).build()).build(), tag, callback, file);
    }

    private void enqueue(Request request, String tag, NetCallback callback, File file) {
        // Registered before enqueue so that a cancel(tag) made right after this call already finds
        // the call.
        Call call = client().newCall(request);
        RequestManager.getInstance().add(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through RequestManager also ends here; deliver then drops the
                // callback. A null exception message reaches onFailure as the text "null", with
                // the request URL as the third argument.
                RequestManager.getInstance().remove(tag, call);
                deliver(call, () -> callback.onFailure(-1, String.valueOf(e.getMessage()),
                        request.url().toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body in every branch, including after save has
                // streamed it.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer goes to onFailure with the HTTP code, the reason phrase
                        // and the error body's text.
                        String text = body == null ? "" : body.string();
                        deliver(call, () -> callback.onFailure(response.code(), response.message(), text));
                    } else if (file != null) {
                        // save runs here on the OkHttp thread and returns before onSuccess is
                        // posted; the handler keeps posting order, so onSuccess arrives after
                        // every onProgress.
                        save(call, body, file, callback);
                        deliver(call, () -> callback.onSuccess(file.getPath(), tag));
                    } else {
                        String text = body == null ? "" : body.string();
                        deliver(call, () -> callback.onSuccess(text, tag));
                    }
                } catch (IOException e) {
                    // A read or write error while handling the body is reported with code -1, just
                    // like a network failure.
                    deliver(call, () -> callback.onFailure(-1, String.valueOf(e.getMessage()),
                            request.url().toString()));
                } finally {
                    // The call leaves RequestManager in whichever branch ran.
                    RequestManager.getInstance().remove(tag, call);
                }
            }
        });
    }

    private void save(Call call, ResponseBody body, File file, NetCallback callback) throws IOException {
        // contentLength is -1 when the server sends no length; onProgress then gets -1 as its
        // total.
        long total = body.contentLength();
        long done = 0;
        // One onProgress post per read, so a 1 MiB body posts at least 128 progress updates with
        // this 8 KiB buffer.
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // done keeps changing, so the lambda captures this effectively final copy instead.
                long current = done;
                deliver(call, () -> callback.onProgress(current, total));
            }
        }
    }

    private void deliver(Call call, Runnable action) {
        // Cancellation is checked when the posted action runs, so a cancel(tag) made on the main
        // thread before then still suppresses a result that had already arrived.
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                action.run();
            }
        });
    }
}
