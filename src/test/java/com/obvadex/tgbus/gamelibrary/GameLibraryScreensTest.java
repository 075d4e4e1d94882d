/*
 * Launches the game library screens, including the library tab of MainActivity, under Robolectric
 * against the server from ContentServerRule, and uses until to wait for network results to reach
 * the views. count reads a RecyclerView's adapter size, row lays a list out so the wanted item has
 * a view holder, text reads a TextView, and start brings an activity up from an intent. The tests
 * click through the screens and check which activity each click starts, what the lists show, how
 * likes and adding a game change what is displayed, and what the in-app web page does with
 * cookies.
 */
package com.obvadex.tgbus.gamelibrary;

import static com.obvadex.tgbus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.obvadex.base.config.AppKeys;
import com.obvadex.base.utils.SpUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.gamelibrary.activitys.GameListActivity;
import com.obvadex.tgbus.gamelibrary.activitys.GameNewsWebView;
import com.obvadex.tgbus.gamelibrary.activitys.GameTopListActivity;
import com.obvadex.tgbus.gamelibrary.fragments.GameLibraryFragment;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.login.activitys.LoginActivity;

import com.sun.net.httpserver.HttpServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** Game library tab, top lists, game list, game details, in-app web page, on the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameLibraryScreensTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();


    /**
     * Searches from the decor view, so any RecyclerView in the activity's window can be found by
     * id.
     */
    static int count(Activity activity, int id) {
        return count(activity.getWindow().getDecorView(), id);
    }

    static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Returns -1 while no adapter is set, which keeps that case apart from an adapter with
        // zero items.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring at 1080 by 4000 before layout gives the list room to bind the requested
        // position; findViewHolderForAdapterPosition returns null for a position with no bound
        // view, which would throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible on the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void libraryTabShowsItsSectionsAndOpensListsTopListsAndLogin() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // ButterKnife's @OnClick listeners drop a click that follows another before the looper runs, so the
        // tests call the click handlers themselves.
        main.onViewClicked(main.findViewById(R.id.tv_main_bottom_button_game_library));
        // Idling the looper lets the fragment transaction for the library tab complete, so the
        // fragment can then be found by its tag.
        ShadowLooper.idleMainLooper();
        GameLibraryFragment library = (GameLibraryFragment) main.getSupportFragmentManager().findFragmentByTag("GameLibrary");
        View tab = library.getView();
        // Three platform rows mean the library data has been bound, so the other sections are then
        // checked directly.
        until(() -> count(tab, R.id.rcv_fragment_game_library_game_platform_statistics_list) == 3);
        assertEquals(4, count(tab, R.id.rcv_fragment_game_library_new_game_recommendation_list));
        assertEquals("年度必玩", ((TextView) tab.findViewById(R.id.tv_game_top_list_top_game_quality)).getText().toString());
        assertEquals("悬疑之夜", ((TextView) tab.findViewById(R.id.tv_game_top_list_bottom_game_quality)).getText().toString());
        ViewPager pager = tab.findViewById(R.id.vp_game_top_list);
        // The top-list pager fills separately, so it is waited for on its own.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // The top card opens GameListActivity with the list id "L1" in the "Id" extra.
        tab.findViewById(R.id.cv_game_top_list_top).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("L1", list.getStringExtra("Id"));
        // The pager's first page opens the full top lists.
        pager.getChildAt(0).performClick();
        assertEquals(GameTopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This handler is called directly for the same reason as the bottom button above, and it
        // leads to LoginActivity.
        library.onViewClicked(tab.findViewById(R.id.iv_actionbar_common_left));
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topListsShowThreeTabsWhoseRowsOpenGameDetails() throws Exception {
        GameTopListActivity top = start(GameTopListActivity.class, new Intent());
        ViewPager pager = top.findViewById(R.id.vp_game_top_list);
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        until(() -> count(top, R.id.yrcv_game_top_list) > 0);
        // The first row opens game details with the game's numeric id, 1, passed as an int extra.
        row(top, R.id.yrcv_game_top_list, 0).performClick();
        Intent details = shadowOf(top).getNextStartedActivity();
        assertEquals(GameDetilsActivivty.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("Id", 0));
    }

    @Test
    public void topListsShowTheErrorPageWithoutAServerAndRetryLoadsThem() throws Exception {
        // With the rule's server stopped, the first load fails and the screen's ViewAnimator
        // switches to child 3, the error page.
        server.stop();
        GameTopListActivity top = start(GameTopListActivity.class, new Intent());
        ViewAnimator states = top.findViewById(R.id.activity_base);
        until(() -> states.getDisplayedChild() == 3);
        HttpServer again = ContentServer.start(0);
        try {
            // A new server on another port is stored before the retry, so the retry only succeeds
            // if it reads the base URL again.
            SpUtils.putString(AppKeys.BASE_URL_KEY, "http://127.0.0.1:" + again.getAddress().getPort());
            top.findViewById(R.id.bt_error_data_refresh).performClick();
            ViewPager pager = top.findViewById(R.id.vp_game_top_list);
            // Success shows child 1 together with a filled pager.
            until(() -> pager.getAdapter() != null && states.getDisplayedChild() == 1);
        } finally {
            again.stop(0);
        }
    }

    @Test
    public void gameListShowsItsGamesAndTogglesTheLike() throws Exception {
        // A stored user id sends the like to the server instead of to login.
        UserManager.getInstance().setUserId("7");
        GameListActivity list = start(GameListActivity.class, new Intent().putExtra("Id", "L1"));
        // L1 shows five rows, a banner at 0 followed by the list's four games.
        until(() -> count(list, R.id.rcv_activity_game_list) == 5);
        View banner = row(list, R.id.rcv_activity_game_list, 0);
        // The banner holds the like count: 56 at first, 57 after liking, and back to 56 after a
        // second click; the row is fetched again after each wait because the banner may have been
        // rebound.
        assertEquals("56", ((TextView) banner.findViewById(R.id.tv_game_list_game_like_count)).getText().toString());
        banner.findViewById(R.id.ll_game_list_game_is_like).performClick();
        until(() -> "57".equals(((TextView) row(list, R.id.rcv_activity_game_list, 0)
                .findViewById(R.id.tv_game_list_game_like_count)).getText().toString()));

        row(list, R.id.rcv_activity_game_list, 0).findViewById(R.id.ll_game_list_game_is_like).performClick();
        until(() -> "56".equals(((TextView) row(list, R.id.rcv_activity_game_list, 0)
                .findViewById(R.id.tv_game_list_game_like_count)).getText().toString()));
        row(list, R.id.rcv_activity_game_list, 1).performClick();
        // Row 1, the first game, opens details with id 1.
        assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("Id", 0));
    }

    @Test
    public void loggedOutLikeOfAListAndAddingAGameGoToLoginAndSendNothing() throws Exception {
        // Logging out leaves both the like and the add-to-list button without a user.
        UserManager.getInstance().logout();
        GameListActivity list = start(GameListActivity.class, new Intent().putExtra("Id", "L2"));
        until(() -> count(list, R.id.rcv_activity_game_list) == 3);
        row(list, R.id.rcv_activity_game_list, 0).findViewById(R.id.ll_game_list_game_is_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        GameDetilsActivivty game = start(GameDetilsActivivty.class, new Intent().putExtra("Id", 7));
        until(() -> "机甲黎明".equals(text(game, R.id.tv_game_name)));
        game.onViewClicked(game.findViewById(R.id.tv_button_addgame));
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // After a pause and a looper pass nothing has changed: the count is still 23 and the
        // button still offers to add, so neither click took effect.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("23", ((TextView) row(list, R.id.rcv_activity_game_list, 0)
                .findViewById(R.id.tv_game_list_game_like_count)).getText().toString());
        assertEquals("加入游戏单", text(game, R.id.tv_button_addgame));
    }

    @Test
    public void gameDetailsShowTheGameAddItToMyListAndOpenRelatedNewsInTheWebPage() throws Exception {
        UserManager.getInstance().setUserId("7");
        GameDetilsActivivty game = start(GameDetilsActivivty.class, new Intent().putExtra("Id", 1));
        until(() -> "星海远征".equals(text(game, R.id.tv_game_name)));
        // Game 1 has three screenshots, and the atlas title shows that count.
        assertEquals("图册(3)", text(game, R.id.tv_atlas));
        assertEquals(5, count(game, R.id.rcv_detils));
        // The detail list shows 5 rows until its header is clicked, and 7 after.
        game.onViewClicked(game.findViewById(R.id.rl_detils_layout));
        assertEquals(7, count(game, R.id.rcv_detils));
        assertEquals(1, count(game, R.id.rcv_evaluate));
        // Clicking the second screenshot opens a viewer dialog at position 2 of 3.
        row(game, R.id.rcv_atlas, 1).findViewById(R.id.itme_atlas_image).performClick();
        assertEquals("2/3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_newsdetail_count)).getText().toString());
        until(() -> { // the viewer loads the picture from the server
            ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.savaimg);
            return picture != null && picture.getDrawable() != null;
        });
        assertEquals("加入游戏单", text(game, R.id.tv_button_addgame));
        // With a user set, adding the game switches the button to its added text once the server
        // answers.
        game.onViewClicked(game.findViewById(R.id.tv_button_addgame));
        until(() -> "已加入游戏单".equals(text(game, R.id.tv_button_addgame)));

        until(() -> count(game, R.id.rcv_related_articles) > 0);
        row(game, R.id.rcv_related_articles, 0).performClick();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(GameNewsWebView.class.getName(), page.getComponent().getClassName());

        // The page activity is started with the intent the details screen sent, so its url extra
        // comes from the related article.
        ActivityController<GameNewsWebView> controller = Robolectric.buildActivity(GameNewsWebView.class, page).setup();
        WebView webView = (WebView) ((FrameLayout) controller.get().findViewById(R.id.fl_webview_group)).getChildAt(0);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://www.portal.example/news/"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // onPageFinished is called directly on the page's WebViewClient, after which the screen
        // shows child 1, its content state.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(1, ((ViewAnimator) controller.get().findViewById(R.id.activity_base)).getDisplayedChild());
        // A cookie set for the page is gone once the activity is destroyed, so destroying the page
        // clears cookies.
        CookieManager.getInstance().setCookie(url, "a=1");
        controller.destroy();
        assertFalse(CookieManager.getInstance().hasCookies());
    }
}
