/*
 * Opens the Hope tab of MainActivity with a calendar provider that HostCalendar registers, then
 * adds the first upcoming game to the calendar. The add button asks for WRITE_CALENDAR first. The
 * test grants it and passes the result to the activity, after which an event is inserted and the
 * row switches to its added look. A reload checks that the added mark is read back from the
 * calendar by the event title, and a row click opens the game details screen.
 */
package com.obvadex.tgbus.hope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvadex.base.utils.DateFormatter;
import com.obvadex.tgbus.HostCalendar;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.hope.fragments.HopeListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** Upcoming games; adding one to the calendar (asking for the permission first) marks it added, and stays so. */
@RunWith(RobolectricTestRunner.class)
public class HopeListFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Waits for the RecyclerView to lay out at least one row and returns the first row on screen.
     */
    private static View firstRow(RecyclerView list) throws Exception {
        Screens.until(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /**
     * A row counts as added only when the added label shows and the add-to-calendar button is
     * gone, so a half-switched row counts as not added.
     */
    private static boolean added(View row) {
        return row.findViewById(R.id.tv_fragment_hope_list_game_have_add).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.tv_fragment_hope_list_game_add_calendar).getVisibility() == View.GONE;
    }

    @Test
    public void addToTheCalendarAfterThePermission() throws Exception {
        // Registers the calendar provider on the app's content resolver before the activity
        // starts, so the inserts and queries below reach it.
        HostCalendar.install(RuntimeEnvironment.getApplication().getContentResolver());
        // The prompts on start were answered (one prompt at a time: another request would be refused at once).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_main_bottom_button_hope).performClick();
        Screens.until(() -> main.getSupportFragmentManager().findFragmentByTag("HopeList") != null);
        HopeListFragment hope = (HopeListFragment) main.getSupportFragmentManager().findFragmentByTag("HopeList");
        RecyclerView list = hope.getView().findViewById(R.id.rcv_fragment_hope_list);
        View first = firstRow(list);
        // Four games, the same count the presenter test reads from the server.
        assertEquals(4, list.getAdapter().getItemCount());
        first.findViewById(R.id.tv_fragment_hope_list_game_add_calendar).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The add click asks for WRITE_CALENDAR alone.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALENDAR}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // The grant is handed to the activity by hand, since getLastRequestedPermission only
        // records the request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.until(() -> added(list.getChildAt(0)));
        // The first insert is the event. Its title is the release day of month, taken from
        // 1800000000 seconds times 1000 for milliseconds, then a dash and the game title.
        ShadowContentResolver.InsertStatement event = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals(DateFormatter.getInstance().format(1800000000L * 1000, "dd") + "-冰原猎人",
                event.getContentValues().getAsString(CalendarContract.Events.TITLE));

        // Loaded again, the row is found in the calendar under the title written.
        hope.onRetry();
        // Settling first keeps the wait below from matching the rows from before the reload.
        Screens.settle();
        // After the reload only the first row is marked added, because the second game was never
        // added.
        Screens.until(() -> list.getChildCount() > 0 && added(list.getChildAt(0)) && !added(list.getChildAt(1)));

        list.getChildAt(0).performClick();
        // The details screen gets a positive game id in the Id extra.
        assertTrue(Screens.started(GameDetilsActivivty.class).getIntExtra("Id", 0) > 0);
    }
}
