/*
 * Calls the news detail presenter for article 109 and checks the parsed review fields. It then
 * likes the article and reloads, checking that islike and likenum reflect the like. For an unknown
 * id, collect is expected to give exactly one message and a finished callback, and loading is
 * expected to give status 3.
 */
package com.obvadex.tgbus.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.news.beans.NewsDetailsBean;
import com.obvadex.tgbus.news.mvp.NewsDetailsPresenter;
import com.obvadex.tgbus.news.mvp.NewsDetailsView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article, its like and collect against the content server stand-in, through the view. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsPresenterTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void likeShowsInTheArticleAndAnUnknownArticleIsRefused() throws Exception {
        UserManager.getInstance().setUserId("u1");
        NewsDetailsPresenter presenter = new NewsDetailsPresenter(RuntimeEnvironment.getApplication(),
                server.view(NewsDetailsView.class, null), "news");
        presenter.loadNewsDetails("109");
        NewsDetailsBean.ResultBean review = ((NewsDetailsBean) server.first("showNewsDetails")).result;
        assertEquals(2, review.typeid);
        // The score arrives as a string and is compared as a number.
        assertEquals(9.0, Double.parseDouble(review.reviewscore), 0);
        assertEquals("战斗手感出色", review.reviewmaf.good.get(0));
        assertEquals("编辑5", review.author.get(0));
        assertEquals("樱花剑客", review.games.get(0).names.zh_CN);
        assertEquals("1714000000", review.games.get(0).first_release_date);
        assertFalse(review.islike);
        assertEquals(7, review.likenum);

        // The like is made as user u1, set above, so the reload should report islike and one more
        // like: 7 becomes 8.
        presenter.requestLike("109", "1", "1");
        assertTrue(server.first("onLikeResult"));
        presenter.loadNewsDetails("109");
        NewsDetailsBean.ResultBean liked = ((NewsDetailsBean) server.first("showNewsDetails")).result;
        assertTrue(liked.islike);
        assertEquals(8, liked.likenum);
        assertFalse(liked.iscollect);

        // Recorded calls are cleared, so the exact call list below holds only those from the
        // collect.
        server.clear();
        presenter.requestCollect("999", "1", "1");
        assertEquals("no such item: 999", server.first("showMessage"));
        // The failed collect reaches the view as exactly these two calls in this order, with no
        // onCollectResult.
        assertEquals("[showMessage(no such item: 999), onRequestFinished()]", server.calls.toString());
        presenter.loadNewsDetails("999");
        // Loading an unknown article sets status 3 on the view.
        assertEquals(3, (int) server.first("onStatusChanged"));
    }
}
