/*
 * Drives the mine presenters directly, using view proxies from the server rule. It logs in, checks
 * that the new user's news collection is empty, and collects one article and one game through the
 * detail presenters. It then checks both collection lists. After logout, a second logout and a
 * news refresh are each expected to report code 3.
 */
package com.obvadex.tgbus.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsPresenter;
import com.obvadex.tgbus.gamelibrary.presenter.GameDetailsView;
import com.obvadex.tgbus.login.beans.LoginSuccessBean;
import com.obvadex.tgbus.login.contract.LoginPresenter;
import com.obvadex.tgbus.login.contract.LoginView;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean.ResultBean.GamesBean.ArrBeanX;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean.ResultBean.NewsBean.ArrBean;
import com.obvadex.tgbus.mine.contract.UserSettingPresenter;
import com.obvadex.tgbus.mine.contract.UserSettingView;
import com.obvadex.tgbus.mine.mvp.MyCollectionGamePresenter;
import com.obvadex.tgbus.mine.mvp.MyCollectionGameView;
import com.obvadex.tgbus.mine.mvp.MyCollectionNewsPresenter;
import com.obvadex.tgbus.mine.mvp.MyCollectionNewsView;
import com.obvadex.tgbus.news.mvp.NewsDetailsPresenter;
import com.obvadex.tgbus.news.mvp.NewsDetailsView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mine tab's presenters against the content server stand-in: a user's collections, and logout. */
@RunWith(RobolectricTestRunner.class)
public class MinePresentersTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void collectedNewsAndGamesListedUntilLogout() throws Exception {
        new LoginPresenter(app, server.view(LoginView.class, "ann"), "login").login();
        // The id returned by the login becomes the current user, so every later request acts on
        // that account.
        UserManager.getInstance().setUserId(((LoginSuccessBean) server.first("onLoginSuccess")).result.userid);
        MyCollectionNewsPresenter news = new MyCollectionNewsPresenter(app, server.view(MyCollectionNewsView.class, null), "n");
        news.refresh();
        // A newly logged-in user starts with no collected news.
        assertTrue(((List<?>) server.first("setNews")).isEmpty());

        new NewsDetailsPresenter(app, server.view(NewsDetailsView.class, null), "d").requestCollect("105", "1", "1");
        assertTrue(server.first("onCollectResult"));
        // Game 3 is collected for the same user id. The game list below expects exactly this one
        // entry.
        new GameDetailsPresenter(app, server.view(GameDetailsView.class, null), "g")
                .collectGame(UserManager.getInstance().getUserId(), "3", "2", "1");
        assertTrue(server.first("onCollectChanged"));
        news.refresh();
        List<ArrBean> collected = server.first("setNews");
        // After the refresh, the news list carries article 105 with its full title.
        assertEquals(105, collected.get(0).nid);
        assertEquals("PS4《深渊回响》新DLC情报", collected.get(0).titlefull);
        new MyCollectionGamePresenter(app, server.view(MyCollectionGameView.class, null), "g").refresh();
        List<ArrBeanX> games = server.first("setGames");
        assertEquals(1, games.size());
        assertEquals("Dragonbone Legend", games.get(0).enname);
        // The cover path is expected exactly as the server gives it, not expanded into a full URL.
        assertEquals("/img/g3.jpg", games.get(0).covers.get(0).src);

        // Recorded calls are cleared, so the lookups below see only calls made from logout on.
        server.clear();
        UserSettingPresenter settings = new UserSettingPresenter(app, server.view(UserSettingView.class, null), "s");
        settings.logout();
        // The test waits for onProfileUpdated before checking the login state, because the
        // logout's outcome arrives later.
        server.await("onProfileUpdated");
        assertFalse(UserManager.getInstance().isLogin());
        // A second logout, with nobody logged in, is expected to end in error code 3.
        settings.logout();
        assertEquals(3, (int) server.first("onRequestError"));
        news.refresh();
        // Refreshing the news list with no user logged in is expected to set view status 3.
        assertEquals(3, (int) server.first("onStatusChanged"));
    }
}
