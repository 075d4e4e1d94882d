/*
 * Runs NetManager requests against a local content server whose address is stored as the base URL
 * setting before each test. A single callback writes either outcome into one string. A polling
 * helper keeps idling the main looper until that string is set. The three tests cover a success
 * with its tag echoed back, a refused request with status and body, and a cancelled request that
 * reports nothing.
 */
package com.obvadex.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.sun.net.httpserver.HttpServer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The net layer against the content server stand-in, reached through the base-URL setting. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    private HttpServer server;
    /**
     * Written by the callback and read by the test thread, so it needs a thread-safe holder; null
     * means no answer yet.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        // Clears the base URL held by AppContext, leaving the setting stored above as the address
        // in use.
        AppContext.getInstance().setBaseUrl(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private NetCallback callback() {
        return new NetCallback() {
            @Override
            public void onSuccess(String response, Object flag) {
                answer.set("ok " + flag + " " + response);
            }

            @Override
            public void onFailure(int code, String message, String response) {
                answer.set("failed " + code + " " + response);
            }
        };
    }

    private String await() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, idling the main looper each time so posted callbacks
        // run. Returns null if nothing ever answered.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    @Test
    public void getAnswersOnTheMainThreadWithTheTag() throws Exception {
        NetManager.getInstance().get(ApiConfig.CHECK_UPDATE, null, "splash", callback());
        String got = await();
        // The tag "splash" comes back as the callback's flag, the second word of the answer.
        assertTrue(got, got.startsWith("ok splash {\"rspcode\":0"));
        assertTrue(got, got.contains("\"versioncode\":2"));
    }

    @Test
    public void refusedRequestFailsWithStatusAndBody() throws Exception {
        NetManager.getInstance().post(ApiConfig.LOGIN, Collections.singletonMap("nickname", " "), "login", callback());
        // A blank nickname is refused with status 400, and the failure keeps the response body.
        assertEquals("failed 400 {\"rspcode\":400,\"errormsg\":\"missing nickname\"}", await());
    }

    @Test
    public void cancelledRequestCallsNothing() throws Exception {
        NetManager.getInstance().get(ApiConfig.CHECK_UPDATE, null, ApiConfig.CHECK_UPDATE + "x", callback());
        RequestManager.getInstance().cancel(ApiConfig.CHECK_UPDATE + "x");
        // A unique tag lets the cancel hit only this request. After 300 ms and one idle of the
        // looper, neither callback has run.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(answer.get());
    }
}
