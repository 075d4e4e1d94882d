/*
 * Drives the news and game search presenters through a ContentServerRule and reads back, by method
 * name, what each presenter passed to its view. Articles are fetched page by page and games from a
 * single page, and an empty keyword must reach the view as a status change.
 */
package com.obvadex.tgbus.search;

import static org.junit.Assert.assertEquals;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.search.beans.SearchGameBean;
import com.obvadex.tgbus.search.beans.SearchNewsBean;
import com.obvadex.tgbus.search.presenter.SearchGamePresenter;
import com.obvadex.tgbus.search.presenter.SearchGameView;
import com.obvadex.tgbus.search.presenter.SearchNewsPresenter;
import com.obvadex.tgbus.search.presenter.SearchNewsView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game and article search by keyword and page against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchPresentersTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void articlesByPageGamesToTheLastPageAndNoKeywordIsAnError() throws Exception {
        // The rule builds the view from its interface and records each call the presenter makes on
        // it.
        SearchNewsPresenter news = new SearchNewsPresenter(RuntimeEnvironment.getApplication(),
                server.view(SearchNewsView.class, null), "news");
        news.search("ps4", "1", "10");
        // With page size 10, page 1 comes back full and page 2 holds the last 2, so the keyword
        // matches 12 articles on the server.
        SearchNewsBean first = server.first("showNews");
        news.search("ps4", "2", "10");
        SearchNewsBean second = server.first("showNews");
        assertEquals(10, first.result.size());
        assertEquals(2, second.result.size());
        // Nested fields of the first article, a numeric date and the banner's path, must be filled
        // from the answer.
        assertEquals(1765000000, first.result.get(0).displaydate);
        assertEquals("/n101.jpg", first.result.get(0).banner.path);

        SearchGamePresenter games = new SearchGamePresenter(RuntimeEnvironment.getApplication(),
                server.view(SearchGameView.class, null), "games");
        // The keyword is in upper case. Both games are checked by name in the server's order, and
        // the second one's score arrives as a string.
        games.search("DAWN", "1", "10");
        List<SearchGameBean.ResultBean> found = server.first("showGames");
        assertEquals("晨光农场", found.get(0).name);
        assertEquals("机甲黎明", found.get(1).name);
        assertEquals("8.4", found.get(1).score);
        // Because all results fit on page 1, the presenter must also tell the view there is no
        // more data.
        server.await("showNoMoreData");

        // Recorded calls are dropped so the next read sees only what the empty-keyword search
        // produced.
        server.clear();
        games.search("", "1", "10");
        // An empty keyword ends in onStatusChanged with status 3, and the cast unboxes the
        // recorded argument for assertEquals.
        assertEquals(3, (int) server.first("onStatusChanged"));
    }
}
