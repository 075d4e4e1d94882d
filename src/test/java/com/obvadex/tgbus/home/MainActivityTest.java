/*
 * Checks MainActivity's bottom bar. Each button shows its tab's fragment and hides the others, and
 * the current button is drawn in the c_4789F2 colour. Mine opens LoginActivity while logged out
 * and shows its tab once a user id is set. Back must be pressed twice within two seconds to
 * finish. After each click the main looper is idled so that the fragment transactions have run
 * before the checks.
 */
package com.obvadex.tgbus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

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

import static org.robolectric.Shadows.shadowOf;

/** The main shell's four tabs, Mine behind login, and back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * A tab counts as shown when its fragment, found by tag, is added and not hidden. A tab never
     * opened has no fragment, so the result is false.
     */
    public static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /** The bottom button marked as the current tab (blue). */
    public static String checked(MainActivity main) {
        // Joins the texts of every button drawn in the current colour. Two marked buttons give
        // both texts, and none gives the empty string, so the equality checks also prove that just
        // one button is marked.
        String found = "";
        for (int id : new int[]{R.id.tv_main_bottom_button_home, R.id.tv_main_bottom_button_game_library,
                R.id.tv_main_bottom_button_hope, R.id.tv_main_bottom_button_mine}) {
            TextView button = main.findViewById(id);
            if (button.getCurrentTextColor() == main.getResources().getColor(R.color.c_4789F2)) {
                found += button.getText();
            }
        }
        return found;
    }

    @Test
    public void fourTabsWithMineBehindLogin() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(main, "Home"));
        assertEquals("首页", checked(main));

        main.findViewById(R.id.tv_main_bottom_button_game_library).performClick();
        // Idling the main looper runs the pending fragment transaction before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "GameLibrary"));
        assertFalse(shown(main, "Home"));
        main.findViewById(R.id.tv_main_bottom_button_hope).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "HopeList"));
        assertEquals("期待", checked(main));

        // Logged out, Mine opens the login screen and the current tab stays.
        main.findViewById(R.id.tv_main_bottom_button_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.started(LoginActivity.class);
        // No Mine fragment is created while login is needed.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Mine"));
        assertEquals("期待", checked(main));

        // With a user id set, the user counts as logged in, so Mine now opens its own tab.
        UserManager.getInstance().setUserId("10001");
        main.findViewById(R.id.tv_main_bottom_button_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "Mine"));
        assertEquals("我的", checked(main));

        // Home from the Mine tab (as after the settings screen) leaves only Home marked.
        main.showHomeTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "Home"));
        assertEquals("首页", checked(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back only starts the two-second window. Once 2000 ms pass it has lapsed, so
        // the second back starts it again, and only the third, inside the window, finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Lets the window run out before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }
}
