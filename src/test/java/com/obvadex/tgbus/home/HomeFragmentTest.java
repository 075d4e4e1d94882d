/*
 * Opens MainActivity against the content server and checks the Home fragment's children. These are
 * the channel tab strip, the recommend feed with an article link, the retry after a failed first
 * load, and the paging of one channel's news list. The helpers wait for a child fragment of a
 * given type and tab name, and for a RecyclerView adapter that holds items, because loads answer
 * after setup returns. Each test starts from the main and home fields set before it. The
 * no-network test replaces both with a fresh activity after stopping the server.
 */
package com.obvadex.tgbus.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewAnimator;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.Screens;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.home.fragments.HomeFragment;
import com.obvadex.tgbus.home.fragments.NewsListFragment;
import com.obvadex.tgbus.home.fragments.RecommendFragment;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** The home tab's channel tabs (again after no network), the recommend feed and a channel's paged news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
        // The Home fragment is found by its "Home" tag.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type, String tabName) throws Exception {
        Fragment[] found = {null};
        Screens.until(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && (tabName == null || tabName.equals(f.getArguments().getString("tabName")))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /**
     * Waits for the list to get an adapter with at least one item before returning it, so callers
     * see loaded data.
     */
    private static RecyclerView.Adapter<?> list(Fragment page, int id) throws Exception {
        RecyclerView list = page.getView().findViewById(id);
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter();
    }

    @Test
    public void channelTabsAndTheRecommendFeedOpeningAnArticle() throws Exception {
        RecommendFragment recommend = page(RecommendFragment.class, null);
        TabLayout tabs = home.getView().findViewById(R.id.stl_home);
        // Five tabs: the recommend tab first, then the four channels the server lists, starting
        // with PS4.
        assertEquals(5, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("PS4", tabs.getTabAt(1).getText());

        list(recommend, R.id.yrcv_fragment_recommends);
        // The image news card appears only after the feed binds, so the test waits for it before
        // clicking.
        Screens.until(() -> recommend.getView().findViewById(R.id.cv_mutile_type_image_news) != null);
        recommend.getView().findViewById(R.id.cv_mutile_type_image_news).performClick();
        Intent article = Screens.started(NewsDetailsActivity.class);
        // The article screen gets a positive news id in the Id extra.
        assertTrue(article.getIntExtra("Id", 0) > 0);

        // Home tapped again refreshes the feed, and the new answer goes to the list.
        boolean[] changed = {false};
        // list returns the same adapter, already loaded, and the observer flags the next full data
        // change that the refresh causes.
        list(recommend, R.id.yrcv_fragment_recommends).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        main.findViewById(R.id.tv_main_bottom_button_home).performClick();
        Screens.until(() -> changed[0]);
    }

    @Test
    public void noNetworkThenRetryLoadsTheTabs() throws Exception {
        server.stop();
        main = Robolectric.setupActivity(MainActivity.class);
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("Home");
        ViewAnimator states = home.getView().findViewById(R.id.activity_base);
        // The failed load leaves the state animator on child 3, and the successful retry moves it
        // to child 1.
        Screens.until(() -> states.getDisplayedChild() == 3);
        // A new server starts on a free port (0). Its address is saved as the base URL and
        // AppContext's base URL is reset to null, so the retry does not go to the stopped server.
        HttpServer again = ContentServer.start(0);
        try {
            SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + again.getAddress().getPort());
            AppContext.getInstance().setBaseUrl(null);
            states.findViewById(R.id.bt_error_data_refresh).performClick();
            Screens.until(() -> states.getDisplayedChild() == 1);
            assertEquals(5, ((TabLayout) home.getView().findViewById(R.id.stl_home)).getTabCount());
        } finally {
            // The server is stopped in finally so its port is freed even when an assertion fails.
            again.stop(0);
        }
    }

    /** Paging: page 1 replaces the list, later pages append (an empty one adds nothing), an empty page 1 is state 2. */
    @Test
    public void channelNewsPagesThenRefresh() throws Exception {
        ((ViewPager) home.getView().findViewById(R.id.vp_home)).setCurrentItem(1);
        // Pager item 1 is the PS4 channel, and its fragment is found by tabName once the pager
        // creates it.
        NewsListFragment ps4 = page(NewsListFragment.class, "PS4");
        RecyclerView.Adapter<?> news = list(ps4, R.id.yrcv_fragment_news_list);
        // The first page holds 10 items, the second adds 2 to make 12, and a third page adds none,
        // so the count is still 12 after settling.
        assertEquals(10, news.getItemCount());
        ps4.onLoadMore();
        Screens.until(() -> news.getItemCount() == 12);
        ps4.onLoadMore();
        Screens.settle();
        assertEquals(12, news.getItemCount());
        // Refresh loads page 1 again, which replaces the 12 items with 10.
        ps4.onRefresh();
        Screens.until(() -> news.getItemCount() == 10);

        // Called after the refresh, so the page is 1, and an empty list switches the state
        // animator to child 2.
        ps4.showNewsList(new ArrayList<>());
        assertEquals(2, ((ViewAnimator) ps4.getView().findViewById(R.id.activity_base)).getDisplayedChild());
    }
}
