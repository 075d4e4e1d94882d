package com.obvadex.core.engine;

import android.content.Context;

import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's init (ObvaDexAdManagerHolder.init → ObvadexManager.init): restores the saved init
 * values, starts the SDK's own ad network (ZK) with them, then fetches the current values from the
 * ad config server and hands them to DnGlobal, which saves them for the next start.
 */
public class AdSdkInitializer {

    /** Address of the ad config server, a setting of the SDK: the start and the tests point it at the stand-in. */
    public static String serverUrl = "http://adconfig.adserver.example";

    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        DnGlobal.init(app);
        ZKAdManagerHolder.init(app);
        ZkGlobal.getInstance().setGlobalOAID(DnGlobal.getInstance().oaid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DnGlobal.setInitValue(app, new JSONObject(get(serverUrl + "/init")));
                } catch (Throwable e) {
                    AdLogger.error("init values: " + ThrowableUtil.getStackTraceString(e));
                }
            }
        }).start();
    }

    /** GET on the ad config server; the body of a 200 answer, else an IOException. */
    static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(DnGlobal.getInstance().httpConnectTimeOut);
        conn.setReadTimeout(DnGlobal.getInstance().requestAdTimeOut);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
