/*
 * Logs bob in through the login API, opens settings from the Mine tab, and walks three flows:
 * editing the name, setting the avatar, and logging out. The name is edited in its own activity,
 * and its result is handed back to settings. For the avatar, the test answers the gallery pick and
 * then the crop request itself. Robolectric only records activities that are started, so each one
 * is built from its recorded intent and each result is delivered by hand with receiveResult.
 */
package com.obvadex.tgbus.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.home.MainActivityTest;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.mine.activitys.EditUserInputInfoActivity;
import com.obvadex.tgbus.mine.activitys.UserSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user settings from the Mine tab: the name edited on its own page, the avatar from the gallery through
 * the crop (the test plays both apps), and logout, after which the main screen goes back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @After
    public void tearDown() throws Exception {
        // Resets what Screens keeps about file provider roots after every test.
        Screens.forgetFileProviderRoots();
    }

    /** The other app's answer to the request the screen made last. */
    private static Intent asked(Activity screen, String action) {
        // The next recorded intent is the request the screen made, and its action is checked
        // before the test answers it.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        return request;
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a few bytes of a PNG header, so the file has content.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
    }

    @Test
    public void nameAvatarAndLogoutBackToHome() throws Exception {
        // Granted up front, so none of the flows below stop to ask for these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logs in over the network and, on success, sets the user that the Mine tab and settings
        // will show.
        NetManager.getInstance().post(ApiConfig.LOGIN, BeanCallback.params("nickname", "bob"), "test", new NetCallback() {
            @Override
            public void onSuccess(String response, Object flag) {
                UserManager.getInstance().setUserId("10001");
                UserManager.getInstance().setUserName("bob");
            }

            @Override
            public void onFailure(int code, String message, String response) {
            }
        });
        // Waits for the login callback before opening the main screen.
        Screens.until(() -> UserManager.getInstance().isLogin());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_main_bottom_button_mine).performClick();
        // The Mine tab's views are created after the click, so the settings button is waited for.
        Screens.until(() -> main.findViewById(R.id.iv_fragment_mine_setting) != null);
        main.findViewById(R.id.iv_fragment_mine_setting).performClick();
        Intent opened = Screens.started(UserSettingActivity.class);
        // Settings is built from the intent the main screen actually started. That intent is
        // reused later as the request its result answers.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, opened).setup().get();

        settings.findViewById(R.id.rl_user_setting_name).performClick();
        Intent editing = Screens.started(EditUserInputInfoActivity.class);
        // The edit screen is built from its recorded intent in the same way.
        EditUserInputInfoActivity edit = Robolectric.buildActivity(EditUserInputInfoActivity.class, editing).setup().get();
        ((EditText) edit.findViewById(R.id.et_activity_edit_user_input_info_content)).setText("Bobby");
        // The action bar's right button saves the name and is expected to finish the edit screen
        // with a result.
        edit.findViewById(R.id.tv_actionbar_common_right).performClick();
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result code and intent back to settings, as the system would on
        // return.
        shadowOf(settings).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Bobby", ((TextView) settings.findViewById(R.id.tv_user_setting_name)).getText().toString());

        settings.findViewById(R.id.rl_user_setting_avatar).performClick();
        // The avatar row opens a popup, and the gallery option is found by its label text.
        TextView gallery = (TextView) Screens.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), "相册");
        gallery.performClick();
        Intent pick = asked(settings, Intent.ACTION_PICK);
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/a.png");
        write(picture);
        // Answers the pick request with the written file's Uri, as if a gallery app had returned
        // it.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Next the screen asks for a crop, and its chosen output Uri travels in EXTRA_OUTPUT.
        Intent crop = asked(settings, "com.android.camera.action.CROP");
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file must already exist, created by the screen before it asks for the crop.
        assertTrue("the screen made the crop's output file", new File(cropped.getPath()).exists());
        // The test plays the crop app by writing into that file before answering.
        write(new File(cropped.getPath()));
        // The crop result carries no data, so the screen has to rely on the output file it chose.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);
        // The cropped file becomes the stored avatar path, and it sits in a folder directly under
        // external storage.
        assertEquals(cropped.getPath(), UserManager.getInstance().getAvatarPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "tgbus"), new File(cropped.getPath()).getParentFile());

        // Pending work from the avatar step is settled before logout.
        Screens.settle();
        settings.findViewById(R.id.tv_user_setting_logout).performClick();
        // Logout finishes the settings screen, which can take several looper turns.
        Screens.until(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        // Delivers the settings result to the main screen, which is expected to switch back to
        // Home with that tab checked.
        shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        Screens.until(() -> MainActivityTest.shown(main, "Home"));
        assertEquals("首页", MainActivityTest.checked(main));
    }
}
