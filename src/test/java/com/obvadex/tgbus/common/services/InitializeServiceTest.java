/*
 * Checks that the application named in the manifest starts InitializeService, and that running it
 * sets up shared network state: the stored base URL, AppContext's base URL and its request
 * interceptor. runStartedService takes the intent the application queued, builds the service from
 * it and calls onHandleIntent directly on the test thread. The last test sends one request to a
 * local ContentServer and one to a port with no listener, then checks the row each one left in the
 * net log table.
 */
package com.obvadex.tgbus.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.db.dao.NetLogDao;
import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.NetManager;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.utils.NetRequestHandler;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The manifest's Application starts InitializeService, which sets up the net layer. */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {

    private void runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TgBusApplication);
        // getNextStartedService returns the earliest start intent not yet taken; this one was
        // queued while the application was created, before the test body ran.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitializeService.class.getName(), started.getComponent().getClassName());
        InitializeService service = Robolectric.buildService(InitializeService.class, started).create().get();
        // onHandleIntent is called by hand, so its work is finished before any assertion runs.
        service.onHandleIntent(started);
    }

    @Test
    public void applicationStartWritesTheDefaultBaseUrlAndSetsUpTheNetLayer() {
        runStartedService();
        // With nothing stored, the default base URL is written to preferences and also set on
        // AppContext.
        assertEquals("https://dataapi.portal.example", SpUtils.getString(AppKeys.BASE_URL_KEY, ""));
        assertEquals("https://dataapi.portal.example", AppContext.getInstance().getBaseUrl());
        assertTrue(AppContext.getInstance().getInterceptor() instanceof NetRequestHandler);
    }

    @Test
    public void aStoredBaseUrlIsKept() {
        SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:8090");
        runStartedService();
        assertEquals("http://127.0.0.1:8090", AppContext.getInstance().getBaseUrl());
    }

    @Test
    public void eachRequestThroughTheNetLayerLeavesANetLogRowAFailedOneToo() throws Exception {
        HttpServer server = ContentServer.start(0);
        try {
            SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
            runStartedService();
            // Clearing after startup drops any rows written while the service ran, so the count
            // below covers only the two requests.
            NetLogDao.getInstance().clear();
            // Both callbacks bump the same counter, so the wait ends once each request has
            // answered, whether it succeeded or failed.
            AtomicInteger answered = new AtomicInteger();
            NetCallback callback = new NetCallback() {
                @Override
                public void onSuccess(String response, Object flag) {
                    answered.incrementAndGet();
                }

                @Override
                public void onFailure(int code, String message, String response) {
                    answered.incrementAndGet();
                }
            };
            NetManager.getInstance().get(ApiConfig.CHECK_UPDATE, null, "a", callback);
            // Port 1 on loopback normally has no listener, so this request fails with a refused
            // connection.
            NetManager.getInstance().get("http://127.0.0.1:1/refused", null, "b", callback);
            // Waits up to 500 rounds of 10 ms; idling the main looper each round lets posted
            // callbacks run.
            for (int i = 0; i < 500 && answered.get() < 2; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            List<NetLogBean> rows = NetLogDao.getInstance().getAll();
            assertEquals(2, rows.size());
            // Row order is not relied on: the row whose URL ends in /refused is the failed one,
            // and the other row is the success.
            NetLogBean ok = rows.get(0).netUrl.endsWith("/refused") ? rows.get(1) : rows.get(0);
            NetLogBean failed = rows.get(0) == ok ? rows.get(1) : rows.get(0);
            assertEquals("200", ok.netStatus);
            assertTrue(ok.netUrl, ok.netUrl.contains(ApiConfig.CHECK_UPDATE));
            // A failed request is logged with status "0" and an error message, and its response
            // time is no earlier than its request time.
            assertEquals("0", failed.netStatus);
            assertTrue(failed.errMsg != null && failed.responseTime >= failed.requestTime);
        } finally {
            server.stop(0);
        }
    }
}
