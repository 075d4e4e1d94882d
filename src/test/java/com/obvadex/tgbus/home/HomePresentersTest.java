/*
 * Calls the Home, Recommend and NewsList presenters directly, each with a recording view from the
 * rule, and checks what reaches the views. server.calls holds the call names in order, with
 * non-status arguments shown as _. first reads the argument of a named call, and clear empties the
 * record between steps. The NewsList part pages through the PS4 channel and then asks for a
 * channel the server does not know.
 */
package com.obvadex.tgbus.home;

import static org.junit.Assert.assertEquals;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.home.beans.ChannelNewsListBean;
import com.obvadex.tgbus.home.beans.RecommendListBean;
import com.obvadex.tgbus.home.presenter.HomePresenter;
import com.obvadex.tgbus.home.presenter.HomeView;
import com.obvadex.tgbus.home.presenter.NewsListPresenter;
import com.obvadex.tgbus.home.presenter.NewsListView;
import com.obvadex.tgbus.home.presenter.RecommendPresenter;
import com.obvadex.tgbus.home.presenter.RecommendView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's presenters against the content server stand-in, through their views. */
@RunWith(RobolectricTestRunner.class)
public class HomePresentersTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void tabsAndRecommendFeedShowAfterTheContentState() throws Exception {
        new HomePresenter(RuntimeEnvironment.getApplication(), server.view(HomeView.class, null), "home").loadTabs();
        // Only the four channel names come back; the recommend tab is not among them.
        assertEquals(Arrays.asList("PS4", "XBOX ONE", "SWITCH", "科技"), server.first("showTabs"));

        new RecommendPresenter(RuntimeEnvironment.getApplication(), server.view(RecommendView.class, null), "rec")
                .loadRecommend();
        RecommendListBean.ResultBean feed = server.first("showRecommend");
        assertEquals(3, feed.banner.size());
        assertEquals("/n101.jpg", feed.banner.get(0).pic.path);
        assertEquals(9.0, feed.evaluation.get(0).reviewscore, 0);
        assertEquals(5, feed.gamelist.size());
        assertEquals("星海远征", feed.gamelist.get(0).games.get(0));
        // Each load records showStatus(1) before it hands over its data.
        assertEquals(Arrays.asList("showStatus(1)", "showTabs(_)", "showStatus(1)", "showRecommend(_)"), server.calls);
    }

    @Test
    public void channelNewsComeByPageAndAnUnknownChannelIsAnError() throws Exception {
        NewsListPresenter presenter = new NewsListPresenter(RuntimeEnvironment.getApplication(),
                server.view(NewsListView.class, null), "ps4");
        presenter.loadNewsList("PS4", 1);
        List<ChannelNewsListBean.ResultBean> first = server.first("showNewsList");
        // Page 2 holds the rest of the channel, 2 items ending at id 112, after the first page's
        // 10 starting at 101.
        presenter.loadNewsList("PS4", 2);
        List<ChannelNewsListBean.ResultBean> second = server.first("showNewsList");
        assertEquals(10, first.size());
        assertEquals(101, first.get(0).nid);
        assertEquals("PS4《星海远征》公布全新实机演示", first.get(0).titlefull);
        assertEquals(2, second.size());
        assertEquals(112, second.get(1).nid);

        // Cleared so that the next showStatus read is the one for PS5 and not an earlier status.
        server.clear();
        presenter.loadNewsList("PS5", 1);
        // An unknown channel ends in status 3 rather than an empty list.
        assertEquals(3, (int) server.first("showStatus"));
    }
}
