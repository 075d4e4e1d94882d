/*
 * Drives the game library presenters against the server held by ContentServerRule and checks what
 * they hand to their views. server.view builds a view of the given interface that records each
 * call. first yields the argument recorded for a call of a given name, and calls lists the
 * recorded calls in order, so the assertions read the parsed beans straight from them. The tests
 * cover library and top-list data, liking a game list for each user, and game details with
 * collecting and an unknown id.
 */
package com.obvadex.tgbus.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;
import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;
import com.obvadex.tgbus.gamelibrary.beans.GameListDetailsBean;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;
import com.obvadex.tgbus.gamelibrary.contract.GameLibraryPresenter;
import com.obvadex.tgbus.gamelibrary.contract.GameLibraryView;
import com.obvadex.tgbus.gamelibrary.mvp.GameListPresenter;
import com.obvadex.tgbus.gamelibrary.mvp.GameListView;
import com.obvadex.tgbus.gamelibrary.mvp.GameTopListPresenter;
import com.obvadex.tgbus.gamelibrary.mvp.GameTopListView;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsPresenter;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The game library's presenters against the content server stand-in, through their views. */
@RunWith(RobolectricTestRunner.class)
public class GameLibraryPresentersTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void libraryAndTopLists() throws Exception {
        new GameLibraryPresenter(app, server.view(GameLibraryView.class, null), "lib").loadData();
        GameLibraryListBeans.ResultBean library = server.first("showGameLibrary");
        GameTopListBean.ResultBean top = server.first("showGameTopList");
        // A successful load sets the view state to 1, the same value the details presenter reports
        // through onStatusChanged on success.
        assertEquals(1, (int) server.first("setViewState"));
        assertEquals("PS4", library.platformscore.get(0).title);
        assertEquals(10, library.platformscore.get(0).count);
        assertEquals("樱花剑客", library.recommend.get(0).title);
        assertEquals(5, library.gamelist.size());
        assertEquals("星海远征", top.hotSell.get(0).title);
        assertEquals(9.5, top.hotSell.get(0).reviewscore, 0);
        assertEquals(8, top.hotSell.size());

        new GameTopListPresenter(app, server.view(GameTopListView.class, null), "top").loadTopList();
        GameTopListBean.ResultBean lists = server.first("showTopList");
        assertEquals("机甲黎明", lists.popularity.get(0).title);
        assertEquals("Tundra Hunter", lists.bestInHope.get(0).title_alt);
    }

    @Test
    public void likeOfAGameListCountsForTheUserWhoLikedIt() throws Exception {
        GameListPresenter presenter = new GameListPresenter(app, server.view(GameListView.class, null), "list");
        // With no user id stored, the like is refused before any view call: a toast appears, and
        // the loop idles the main looper for up to about five seconds until it does.
        presenter.updateLike("L1", false);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("missing userid", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls.isEmpty());

        UserManager.getInstance().setUserId("u1");
        // Once a user id exists, the like goes through and the refresh indicator is turned off.
        presenter.updateLike("L1", false);
        assertFalse(server.first("setRefreshing"));
        presenter.loadGameList("L1");
        GameListDetailsBean.ResultBean liked = server.first("showGameList");
        // The like was made by u1, so u1 sees islike true and a count of 57.
        assertTrue(liked.islike);
        assertEquals(57, liked.likecount);
        assertEquals("小巴", liked.creator);
        assertEquals(4, liked.games.size());
        assertEquals("/img/g1.jpg", liked.games.get(0).covers.get(0).src);

        UserManager.getInstance().setUserId("u2");
        presenter.loadGameList("L1");
        GameListDetailsBean.ResultBean other = server.first("showGameList");
        // For u2 the same list reports islike false with the same count, so the like is kept per
        // user while the count is shared.
        assertFalse(other.islike);
        assertEquals(57, other.likecount);
        // clear drops the recorded calls, so the lookup below finds the error call from this load
        // and not an earlier one.
        server.clear();
        presenter.loadGameList("L9");
        // An unknown list id reaches the view as showErrorMessage with 3, the value used for the
        // error state.
        assertEquals(3, (int) server.first("showErrorMessage"));
    }

    @Test
    public void gameDetailsForAUserAndAnUnknownGameIsAnError() throws Exception {
        GameDetailsPresenter presenter = new GameDetailsPresenter(app, server.view(GameDetailsView.class, null), "d");
        // Loading with an empty user id gives details with iscollect false.
        presenter.loadGameDetails("", "3");
        GameDetilsListBean details = server.first("onDataLoaded");
        GameDetilsListBean.ResultBean result = details.result;
        assertEquals("龙骨传说", result.header.name);
        assertFalse(result.header.iscollect);
        assertEquals(3, result.screenshots.size());
        assertEquals("PS4", result.detail.get(0).desc.get(0).name);
        assertEquals("1704000000", result.detail.get(1).desc.get(0).date);
        assertEquals("动作", result.gameDetails.themes.get(0).name);
        assertEquals("9.1", result.valuation.get(0).grade);
        assertEquals(3, result.news.size());
        // Loading starts and ends, the status becomes 1, and then the data is delivered; _ marks
        // the bean argument in the recorded call.
        assertEquals("[onLoadStart(), onLoadEnd(), onStatusChanged(1), onDataLoaded(_)]", server.calls.toString());

        UserManager.getInstance().setUserId("u1");
        // Collecting game 3 for u1 reports true to onCollectChanged, and a reload for u1 then
        // shows the game collected.
        presenter.collectGame("u1", "3", "2", "1");
        assertTrue(server.first("onCollectChanged"));
        presenter.loadGameDetails("u1", "3");
        assertTrue(((GameDetilsListBean) server.first("onDataLoaded")).result.header.iscollect);

        server.clear();
        // For an unknown game id no data is delivered; only error status 3 follows the end of
        // loading.
        presenter.loadGameDetails("u1", "99");
        assertEquals(3, (int) server.first("onStatusChanged"));
        assertEquals("[onLoadStart(), onLoadEnd(), onStatusChanged(3)]", server.calls.toString());
    }
}
