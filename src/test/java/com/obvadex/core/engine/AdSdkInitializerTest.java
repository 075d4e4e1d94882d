/*
 * Checks that SDK start-up both sets up the zk network and applies the local config server's
 * values. It runs the same holder init the plug-in uses and polls the saved cache-time setting
 * until the config has arrived. Then it compares the DnGlobal fields with the values saved to
 * preferences.
 */
package com.obvadex.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.start.ObvaDexAdManagerHolder;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.zkad.global.ZkGlobal;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitializerTest {

    @Test
    public void initStartsZkAndTheConfigServersValuesReachDnGlobalAndAreSaved() throws Exception {
        HttpServer server = AdConfigServer.start(0);
        try {
            AdSdkInitializer.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            Context context = RuntimeEnvironment.getApplication();
            DnGlobal global = DnGlobal.getInstance();
            ObvaDexAdManagerHolder.init(context); // as the plug-in's DNAdKitManager.startService starts the SDK
            // The zk handler is set as soon as init returns, with no waiting.
            assertNotNull(ZkGlobal.getInstance().zkgLobalHandler);
            // The config arrives asynchronously, so this polls up to 500 times at 10 ms until the
            // saved delete-cache time equals 24 × 3600 = 86400.
            for (int i = 0; i < 500 && !Integer.valueOf(24 * 3600).equals(DnSpUtils.get(context, global.deleteCacheTimeKey, 0)); i++) {
                Thread.sleep(10);
            }
            // ad-config.json: openLog 1, openSdkLog true, deleteCacheTime 24 (hours)
            assertEquals(24 * 3600, global.deleteCacheTime);
            assertEquals(1, global.openLog);
            assertTrue(global.openSdkLog);
            assertEquals(1, DnSpUtils.get(context, global.openLogKey, 0));
            assertEquals(24 * 3600, DnSpUtils.get(context, global.deleteCacheTimeKey, 0));
        } finally {
            server.stop(0);
        }
    }
}
