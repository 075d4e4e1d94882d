/*
 * Drives SplashActivity under Robolectric against the content server that the rule starts. On
 * launch the activity shows an update dialog, and each test takes one path out of it. Update now
 * downloads the APK and starts an ACTION_VIEW intent for the installer. Later, or a check with no
 * answer, finishes the splash and opens MainActivity. Screens.until waits for a condition because
 * the check and the download answer after setup returns.
 */
package com.obvadex.tgbus.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvadex.base.utils.VersionChecker;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.guide.activitys.SplashActivity;
import com.obvadex.tgbus.guide.beans.CheckUpdateBean;
import com.obvadex.tgbus.home.activitys.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher checks for an update, offers it, downloads it for the installer, or goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @After
    public void tearDown() throws Exception {
        // Runs after each test so FileProvider roots kept by Screens do not carry over into the
        // next one.
        Screens.forgetFileProviderRoots();
    }

    /**
     * Waits until the activity has shown a dialog, since the update check answers later than
     * setupActivity returns, and then returns the latest one.
     */
    private Dialog updateDialog() throws InterruptedException {
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog offer = updateDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_dialog_app_update_tip_msg)).getText().toString().contains("新增游戏库排行"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_dialog_app_update_tip_later_on).getVisibility());

        // Update now starts the download, and the test waits for the next started activity, which
        // is the installer intent.
        offer.findViewById(R.id.tv_dialog_app_update_tip_now_update).performClick();
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The latest dialog is now the download one, and it shows 100% by the time the installer
        // intent is out.
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_app_download_progress);
        assertEquals("下载中100%", progress.getText().toString());
        // The splash stays open while the installer is offered, unlike the later path.
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void laterGoesToTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Later skips the update, so the splash opens MainActivity and finishes.
        updateDialog().findViewById(R.id.tv_dialog_app_update_tip_later_on).performClick();
        Screens.started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** The decision: a forced update hides "later"; no newer version, or no answer, goes on to the main screen. */
    @Test
    public void updateDecision() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The dialog from the real check is dismissed so that the results below are judged on
        // their own.
        updateDialog().dismiss();
        CheckUpdateBean.ResultBean forced = new CheckUpdateBean.ResultBean();
        forced.force = 1;
        forced.url = "http://127.0.0.1:1/a.apk";
        forced.log = java.util.Collections.singletonList("x");
        // Calls the result handler directly with a forced update, without going through the
        // server.
        splash.onCheckUpdateResult(forced);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_dialog_app_update_tip_later_on).getVisibility());

        // With the server version set to 1, the same result no longer counts as newer, so the
        // splash goes on to MainActivity.
        VersionChecker.getInstance().setServerVersionCode(1);
        splash.onCheckUpdateResult(forced);
        Screens.started(MainActivity.class);

        // With the server stopped, a fresh splash gets no answer to its check, finishes, and opens
        // MainActivity.
        server.stop();
        SplashActivity offline = Robolectric.setupActivity(SplashActivity.class);
        Screens.until(offline::isFinishing);
        Screens.started(MainActivity.class);
    }
}
