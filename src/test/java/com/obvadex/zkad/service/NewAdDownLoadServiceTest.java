/*
 * Exercises NewAdDownLoadService and the code around it under Robolectric against a local
 * HttpServer started from ZkAdServer. A download started by intent fetches the APK, shows progress
 * and then starts an install activity, and broadcasts to DownloadReceiver continue or cancel a
 * download. Tests start the service with a FileBean and then wait for an install intent, a tracker
 * hit or a file. assertInstalled checks the intent, the saved bytes and the download-end tracker
 * together.
 */
package com.obvadex.zkad.service;

import static com.obvadex.zkad.managers.ZKNativeTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.mix.files.NetworkUtils;
import com.obvadex.zkad.mix.files.SpUtils;
import com.obvadex.zkad.nomixutils.PreLoadVideoUtils;
import com.obvadex.zkad.receiver.DownloadReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import server.ZkAdServer;

/**
 * The APK download service (notification, continue, resume, install), the install report, the
 * splash-video preload and the device UUID, on the ZK ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAdDownLoadServiceTest {
    /**
     * Shared by every test and started once, and base is built from the port the server bound.
     */
    static HttpServer server;
    static String base;
    Application app;
    byte[] apk;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ZkAdServer.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "zkBaseUrl", base);
        ZKAdManagerHolder.init(app);
        // HITS is static, so it is emptied before this test's requests are checked.
        ZkAdServer.HITS.clear();
        // FileProvider caches its roots per authority; each test has its own files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access has to be opened before it can be read.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The served APK's bytes, kept to compare with what the service saves.
        apk = Files.readAllBytes(Paths.get(ZkAdServer.FILES, "app.apk"));
    }

    FileBean bean() {
        // The package is com.example.zkdemo, and the tracker list, a mutable ArrayList, holds the
        // download_end URL that assertInstalled waits for.
        return new FileBean(base + "/files/app.apk", "zkdemo.apk", "com.example.zkdemo", 7,
                new ArrayList<>(Collections.singletonList(base + "/track/download_end/download")), "zkdemo-md5");
    }

    NewAdDownLoadService service(FileBean bean) {
        Intent intent = new Intent(app, NewAdDownLoadService.class).putExtra("DownLoadFileBean", bean);
        // create followed by startCommand with flags 0 and startId 1 runs the service's start path
        // once.
        return Robolectric.buildService(NewAdDownLoadService.class, intent).create().startCommand(0, 1).get();
    }

    static boolean hit(String request) {
        synchronized (ZkAdServer.HITS) {
            return ZkAdServer.HITS.stream().anyMatch(h -> h.startsWith(request));
        }
    }

    void assertInstalled(NewAdDownLoadService service) throws Exception {
        // The install goes through ACTION_VIEW with the APK MIME type and a content URI from the
        // app's FileProvider authority.
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.obvadex.tgbus.fileprovider", install.getData().getAuthority());
        // The saved file must match the served APK byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk").toPath()));
        await(() -> hit("GET /track/download_end/download"));
    }

    @Test
    public void downloadShowsItsNotificationThenInstalls() throws Exception {
        // Deleting the file first makes the download start from byte 0.
        new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk").delete();
        NewAdDownLoadService service = service(bean());
        NotificationManager manager = service.mNotificationManager;
        boolean notified = false;
        // The task's progress and result reach the main looper in order: a progress notification
        // shows before the finished download cancels it and installs.
        for (int i = 0; i < 500 && shadowOf(service).peekNextStartedActivity() == null; i++) {
            // Runs one main looper task at a time, for up to 500 rounds, and checks for a
            // notification after each. Idling everything at once could run the cancel before the
            // check.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                notified |= shadowOf(manager).size() > 0;
            } else {
                Thread.sleep(10);
            }
        }
        assertTrue(notified);
        assertInstalled(service);
        // Server entries carry the Range value, which here starts at 0.
        assertTrue(hit("GET /files/app.apk bytes=0-"));
    }

    @Test
    public void continueFromTheNotificationResumesWithARangeRequestAndInstalls() throws Exception {
        File partial = new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk");
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            // The first 10000 bytes of the APK make a partial file.
            out.write(Arrays.copyOf(apk, 10000));
        }
        // The service runs with another bean, and the continue broadcast then carries bean() for
        // the partial file.
        NewAdDownLoadService service = service(new FileBean(base + "/files/none.apk", "other.apk", "com.example.other", 8, null, null));
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(DownloadReceiver.DOWNLOADPAUSE).setPackage(app.getPackageName())
                .putExtra("state", "continue").putExtra("FileBean", bean()));
        await(() -> shadowOf(service).peekNextStartedActivity() != null);
        // The resumed request asks from byte 10000, the size already on disk.
        assertTrue(hit("GET /files/app.apk bytes=10000-"));
        assertInstalled(service);
    }

    @Test
    public void anApkAlreadyWholeIsOfferedForInstallAgain() throws Exception {
        File whole = new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk");
        whole.getParentFile().mkdirs();
        Files.write(whole.toPath(), apk); // a finished download whose install was declined
        NewAdDownLoadService service = service(bean());
        // With the file already whole, the install activity must still start.
        await(() -> shadowOf(service).peekNextStartedActivity() != null);
        assertInstalled(service);
    }

    @Test
    public void aFailedDownloadStartsTheNextInTheQueue() throws Exception {
        // The queue state lives in static fields, so it is emptied to keep earlier tests from
        // changing the order.
        NewAdDownLoadService.packNameList.clear();
        NewAdDownLoadService.downLoadFileBeanMap.clear();
        NewAdDownLoadService.downloadingApkList.clear();
        new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk").delete();
        // Drains the recorded service starts so the next one seen is the service starting itself.
        while (shadowOf(app).getNextStartedService() != null) {} // the app's own start
        NewAdDownLoadService service = service(new FileBean(base + "/files/none.apk", "other.apk", "com.example.other", 8, null, null));
        // startId 2 arrives while the first download is still in progress.
        service.onStartCommand(new Intent(app, NewAdDownLoadService.class).putExtra("DownLoadFileBean", bean()), 0, 2); // queued
        await(() -> shadowOf(app).peekNextStartedService() != null); // none.apk failed: the queue goes on
        // The recorded start is fed back into the service by hand as startId 3.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
        await(() -> shadowOf(service).peekNextStartedActivity() != null);
        assertInstalled(service);
    }

    @Test
    public void cancelFromTheNotificationDeletesThePartialApk() throws Exception {
        File partial = new File(ZkGlobal.getInstance().downLoadPath, "zkdemo.apk");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(apk, 10000));
        service(new FileBean(base + "/files/none.apk", "other.apk", "com.example.other", 8, null, null));
        // The cancel names zkdemo.apk while the running service was started for other.apk.
        app.sendBroadcast(new Intent(DownloadReceiver.DOWNLOADCANCEL).setPackage(app.getPackageName()).putExtra("FileBean", bean()));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the broadcast is handled, the partial file must be gone.
        assertFalse(partial.exists());
    }

    @Test
    public void installOfTheDownloadedPackagePostsTheStoredReport() throws Exception {
        // These prefs match what confirming a download ad writes in ZKNativeTest.
        SpUtils.put(app, "DnPackName", "com.example.zkdemo");
        SpUtils.put(app, "installed", "{\"aid\":\"download\",\"bundle\":\"com.example.zkdemo\"}");
        service(bean());
        // A package-added broadcast for the stored package triggers the report.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zkdemo")));
        // The POST body must equal the stored JSON, matched after the method and path.
        await(() -> hit("POST /v3/ad/direct {\"aid\":\"download\",\"bundle\":\"com.example.zkdemo\"}"));
    }

    @Test
    public void splashVideoPreloadSavesTheServersVideos() throws Exception {
        // External storage must exist for the video cache path to resolve.
        ShadowEnvironment.addExternalDir("sdcard");
        File video = new File(ZkGlobal.getInstance().videCachePath, "zkv-pre.mp4");
        video.delete();
        // Preload parameters are built for a 1080 by 1920 screen and the splash-video position.
        PreLoadVideoUtils.proLoadVideo(app, PreLoadVideoUtils.getNewParams(app, 1080, 1920, "zk-splash-video"));
        await(video::isFile);
        // The request body begins with an imp object that names the position.
        assertTrue(hit("POST /v2/ad/pre/video {\"imp\":{\"position\":\"zk-splash-video\""));
    }

    @Test
    public void deviceUuidIsMadeOnceAndKept() {
        ShadowEnvironment.addExternalDir("sdcard");
        String uuid = NetworkUtils.getSuuid(app);
        assertFalse(uuid.isEmpty());
        // A second call gives the same value, which is also stored under MyUUID.
        assertEquals(uuid, NetworkUtils.getSuuid(app));
        assertEquals(uuid, SpUtils.get(app, "MyUUID", ""));
        assertNotEquals("", uuid);
    }
}
