/*
 * Walks through login from the Mine tab. A name is typed, and next asks for READ_PHONE_STATE.
 * After the grant the activity logs in against the content server, finishes with RESULT_OK and
 * fills UserManager, and a second LoginActivity reads the saved name back into its field. The
 * other test leaves the name untouched with the permission already held, and the page stays open
 * with no user logged in.
 */
package com.obvadex.tgbus.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.login.activitys.LoginActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Login by nickname from the Mine tab, after the phone-state permission; a refused login keeps the page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void loginByNicknameAfterThePermission() throws Exception {
        // Granted first so that no start-up prompt is pending when login asks, since a second
        // prompt would be refused at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_main_bottom_button_mine).performClick();
        // Screens.open returns the LoginActivity that the Mine click started.
        LoginActivity login = Screens.open(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("alice");
        login.findViewById(R.id.tv_login_next).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // Next asks for READ_PHONE_STATE before it logs in.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The result is passed to the activity by hand so that the login can go on.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Screens.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
        // The server answers this login with user id 10001.
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("alice", UserManager.getInstance().getUserName());

        // Opened again, the name is filled in.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("alice", ((EditText) again.findViewById(R.id.et_login_name)).getText().toString());
    }

    @Test
    public void refusedLoginKeepsThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_login_next).performClick();
        // Settling, then 1.5 s of idle time, gives any delayed close time to run, and the page
        // must still be open afterwards.
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
