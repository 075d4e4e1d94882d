/*
 * Starts AppSettingService under Robolectric against a local ContentServer and checks what becomes
 * of the crash, net and track log tables. setUp empties the three tables of the shared DaoSession,
 * then seeds one crash row, one net row and two track rows. runService stores the server as the
 * base URL and drives the service until it stops itself. received asks the server which payload it
 * recorded for one log type, so the tests can compare what was sent with what is left in the
 * tables.
 */
package com.obvadex.tgbus.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.db.beans.CrashLogBean;
import com.obvadex.base.db.beans.NetLogBean;
import com.obvadex.base.db.beans.TrackLogBean;
import com.obvadex.base.db.dao.CrashLogDao;
import com.obvadex.base.db.dao.NetLogDao;
import com.obvadex.base.db.dao.TrackLogDao;
import com.obvadex.base.greendao.DaoMaster;
import com.obvadex.base.greendao.DaoSession;
import com.obvadex.base.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The log tables are uploaded to the content server stand-in and cleared; the service then stops. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingServiceTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; the port actually bound is read back on the next line to
        // build base.
        server = ContentServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        DaoSession db = DaoMaster.getSession(); // one session per process: start each test from empty tables
        db.getCrashLogBeanDao().deleteAll();
        db.getNetLogBeanDao().deleteAll();
        db.getTrackLogBeanDao().deleteAll();
        db.getCrashLogBeanDao().insert(new CrashLogBean(null, 1L, "boom"));
        // The URL "/api/x" marks this row, because the later assertions look for it among other
        // net rows that the run itself may add.
        db.getNetLogBeanDao().insert(new NetLogBean(null, 2L, "500", "down", "/api/x", 3L, 4L, "err"));
        db.getTrackLogBeanDao().insert(new TrackLogBean(null, 5L, "open", "1"));
        db.getTrackLogBeanDao().insert(new TrackLogBean(null, 6L, "close", "2"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AppSettingService runService(String baseUrl) throws InterruptedException {
        // The service is expected to take the base URL from preferences, and AppContext's cached
        // value is set to null so it cannot carry one over from an earlier test.
        SpUtils.putString(AppKeys.BASE_URL_KEY, baseUrl);
        AppContext.getInstance().setBaseUrl(null);
        // create() then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1.
        AppSettingService service = Robolectric.buildService(AppSettingService.class).create().startCommand(0, 1).get();
        // Polls up to 500 rounds of 10 ms, about five seconds, and idles the main looper each
        // round until the service calls stopSelf; the assertion after the loop fails if it never
        // does.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("upload", shadowOf(service).getLastForegroundNotification().getChannelId()); // API 26+ needs one
        return service;
    }

    private String received(String type) throws Exception {
        // The server answers with the payload it recorded for this type, and try-with-resources
        // closes the stream before the text is returned.
        try (InputStream in = new URL(base + "/api/log/received?type=" + type).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachTableIsUploadedOnceAndEmptiedAfter() throws Exception {
        runService(base);
        assertTrue(CrashLogDao.getInstance().getAll().isEmpty());
        // the three uploads run together, so another upload's own row may follow the clear
        assertTrue(NetLogDao.getInstance().getAll().stream().noneMatch(row -> "/api/x".equals(row.netUrl)));
        assertTrue(TrackLogDao.getInstance().getAll().isEmpty());
        // Types -200, -100 and -300 carry the crash, net and track payloads, as the contents
        // checked here show.
        assertTrue(received("-200").contains("\"errMsg\":\"boom\""));
        assertTrue(received("-100").contains("\"netUrl\":\"/api/x\""));
        String track = received("-300");
        assertTrue(track, track.contains("\"event\":\"open\"") && track.contains("\"event\":\"close\""));

        runService(base); // nothing left: nothing is sent again
        // track was read after the first run, so it holds exactly the two seeded events; it still
        // equals a fresh read, so the second run sent no track rows.
        assertEquals(2, track.split("\"event\"").length - 1);
        assertEquals(track, received("-300"));
    }

    @Test
    public void aFailedUploadLeavesItsTableAsItWas() throws Exception {
        // With the server stopped before the run, every upload fails, yet the service must still
        // stop itself, as runService asserts.
        server.stop(0);
        runService(base);
        assertEquals(1, CrashLogDao.getInstance().getAll().size());
        assertEquals("/api/x", NetLogDao.getInstance().getAll().get(0).netUrl); // the failed uploads' own rows follow
        assertEquals(2, TrackLogDao.getInstance().getAll().size());
    }
}
