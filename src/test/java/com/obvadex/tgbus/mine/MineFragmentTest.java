/*
 * Seeds the server through the collect API with three collections for user 10001. It then opens
 * the main screen's Mine tab and checks the profile header and both collection lists. Next it
 * stops the server so the news page shows its error state, and checks that the retry button loads
 * again from a fresh server. The page and rows helpers wait with Screens.until for fragments to
 * get views and for lists to get child rows, since these appear only after later looper turns.
 */
package com.obvadex.tgbus.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.NetManager;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.mine.fragments.MyCollectionGameListFragment;
import com.obvadex.tgbus.mine.fragments.MyCollectionsListFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** The Mine tab shows the user and their collected news and games; a failed load can be retried. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /**
     * Posts one collect action for user 10001 with the given type and id. Any failure response
     * fails the test from inside the callback, and Screens.settle is called before returning so
     * the seeding is done before the screen loads.
     */
    private static void collect(String type, String id) throws Exception {
        NetManager.getInstance().post(ApiConfig.COLLECT, BeanCallback.params("userid", "10001", "type", type, "id", id,
                "action", "1"), "test", new NetCallback() {
            @Override
            public void onSuccess(String response, Object flag) {
            }

            @Override
            public void onFailure(int code, String message, String response) {
                throw new AssertionError(response);
            }
        });
        Screens.settle();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        // A one-slot array lets the lambda keep its match, because a captured local must be
        // effectively final.
        Object[] found = {null};
        Screens.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view exists counts. If several match, the last one in the
                // manager's list is kept.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static RecyclerView rows(Fragment page, int id) throws Exception {
        RecyclerView list = page.getView().findViewById(id);
        // Waits until rows are laid out as children, so callers can read child views with
        // getChildAt.
        Screens.until(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void userAndCollectionsThenRetry() throws Exception {
        UserManager.getInstance().setUserId("10001");
        UserManager.getInstance().setUserName("bob");
        // These three seeded collections are what the lists below count: one news row and two game
        // rows.
        collect("1", "102");
        collect("2", "3");
        collect("2", "1");
        // The user is set before the activity starts, so the Mine tab opens with this id and name.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_main_bottom_button_mine).performClick();

        MyCollectionsListFragment news = page(main, MyCollectionsListFragment.class);
        assertEquals("bob", ((TextView) main.findViewById(R.id.tv_fragment_mine_name)).getText().toString());
        assertEquals("ID:10001", ((TextView) main.findViewById(R.id.tv_fragment_mine_id)).getText().toString());
        RecyclerView newsRows = rows(news, R.id.rcv_fragment_my_collection_news_list);
        assertEquals(1, newsRows.getAdapter().getItemCount());
        // The game list lives in a second fragment, found the same way as the news page.
        RecyclerView games = rows(page(main, MyCollectionGameListFragment.class), R.id.rcv_fragment_my_collection_game_list);
        assertEquals(2, games.getAdapter().getItemCount());
        // Position labels are expected to number the game rows from 1.
        assertEquals("1", ((TextView) games.getChildAt(0).findViewById(R.id.iv_item_game_top_list_position)).getText().toString());
        assertEquals("2", ((TextView) games.getChildAt(1).findViewById(R.id.iv_item_game_top_list_position)).getText().toString());

        // With the server gone the list shows the error page; its retry loads again (a new server: nothing collected).
        server.stop();
        // onResume is called directly so the news page loads again now that the server is down.
        news.onResume();
        ViewAnimator states = news.getView().findViewById(R.id.activity_base);
        // Child 3 of the page's ViewAnimator is the state holding the refresh button clicked
        // below.
        Screens.until(() -> states.getDisplayedChild() == 3);
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer again = ContentServer.start(0);
        try {
            // The new address is stored under the base URL key. The context's base URL is then
            // reset to null, so the retry does not keep the stopped server's address.
            SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + again.getAddress().getPort());
            AppContext.getInstance().setBaseUrl(null);
            states.findViewById(R.id.bt_error_data_refresh).performClick();
            // Child 2 is the state expected after the retry. The new server has nothing collected.
            Screens.until(() -> states.getDisplayedChild() == 2);
        } finally {
            // Stopped in finally, so the extra server is shut down even when a wait fails.
            again.stop(0);
        }
    }
}
