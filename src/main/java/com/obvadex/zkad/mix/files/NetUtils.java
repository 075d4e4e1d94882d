/*
 * Reads the stored install report from the shared SDK preferences, normalises it to compact JSON
 * and posts it in the background, ignoring the answer. get, parse and post are independent static
 * calls. Only post touches the network, and it reports nothing back to its caller.
 */
package com.obvadex.zkad.mix.files;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The install report: its stored data and a fire-and-forget JSON POST.
 */
public class NetUtils {
    /**
     * Reads a stored string (the install report is kept under "installed").
     */
    public static String get(Context context, String key, String defaultValue) {
        // SpUtils.get picks its getter by the default's type, so a String default reads a string.
        // The cast expects the key to hold a string.
        return (String) SpUtils.get(context, key, defaultValue);
    }

    /**
     * Turns the stored report into the request body; "{}" when it is not JSON.
     */
    public static String parse(String data) {
        try {
            // Re-serialising drops the layout, e.g. stored "{ \"a\" : 1 }" becomes {"a":1}.
            return new JSONObject(data).toString();
        } catch (Throwable e) {
            // Anything that fails to parse as an object, an empty string or a JSON array included,
            // gives an empty object.
            return "{}";
        }
    }

    public static void post(final String url, final String body) {
        // Returns at once. The request runs on an ExecutorHelper worker, so the caller never
        // learns the outcome.
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 10 s before throwing into the catch
                    // below.
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // Reading the status makes the request complete. The code itself is not looked
                    // at, so a 500 is treated like a 200.
                    connection.getResponseCode();
                } catch (Throwable e) {
                    // Failures are only printed; nothing retries the report.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // Runs on success and failure alike, releasing the connection once the
                        // worker is done with it.
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
