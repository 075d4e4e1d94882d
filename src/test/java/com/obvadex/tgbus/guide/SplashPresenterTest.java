/*
 * Runs SplashPresenter against the content server that the rule starts, with a recording view from
 * server.view, and reads the view calls back by name. The check reports version 1.1.0 and marks an
 * update as needed. The download then reports its start and its progress, saves update.apk in the
 * cache directory and starts an installer intent through the app's FileProvider. A download of a
 * file the server lacks sends the view to the main screen.
 */
package com.obvadex.tgbus.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvadex.base.utils.VersionChecker;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.guide.beans.CheckUpdateBean;
import com.obvadex.tgbus.guide.mvp.SplashPresenter;
import com.obvadex.tgbus.guide.mvp.SplashView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The update check and the APK download against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashPresenter presenter = new SplashPresenter(app, server.view(SplashView.class, null), "splash");
        presenter.checkUpdate();
        // server.first takes the earliest recorded call of that name and returns its argument. The
        // two showDownloadProgress reads below return 0 and then 100 because each read uses up a
        // call.
        CheckUpdateBean.ResultBean update = server.first("onCheckUpdateResult");
        assertEquals("1.1.0", update.versionname);
        assertTrue(VersionChecker.getInstance().needUpdate(app));

        presenter.downloadApp(update.url);
        // The download start receives 100.
        assertEquals(100, (int) server.first("onDownloadStart"));
        assertEquals(0, (int) server.first("showDownloadProgress"));
        assertEquals(100, (int) server.first("showDownloadProgress"));
        Intent install = null;
        // The installer intent is started from the main looper, so each pass idles it and polls
        // again, up to 500 passes 10 ms apart, about five seconds in all.
        for (int i = 0; i < 500 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI goes through the app's FileProvider authority, not a raw file path.
        assertEquals("com.obvadex.tgbus.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        // The saved APK is a zip whose first entry is assets/version.txt, holding the new version
        // name.
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(app.getCacheDir(), "update.apk")))) {
            assertEquals("assets/version.txt", apk.getNextEntry().getName());
            assertEquals("1.1.0", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Pointing the URL at none.apk makes the download fail, and the presenter then sends the
        // view to the main screen.
        presenter.downloadApp(update.url.replace("tgbus.apk", "none.apk"));
        server.await("navigateToMain");
    }
}
