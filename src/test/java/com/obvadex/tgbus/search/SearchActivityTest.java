/*
 * Drives the search screen through saved history, typed keywords and a keyword handed in by
 * intent, counting rows in the history, news and game lists. The list helper measures and lays a
 * list out at a fixed size before view holders are read or a scroll is made. The last test
 * recreates the screen and checks that only the result fragment comes back.
 */
package com.obvadex.tgbus.search;

import static com.obvadex.tgbus.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.common.utils.SearchHistoryStore;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.news.activitys.NewsDetailsActivity;
import com.obvadex.tgbus.search.activitys.SearchActivity;
import com.obvadex.tgbus.search.fragments.SearchHomeFragment;
import com.obvadex.tgbus.search.fragments.SearchResultFragment;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Search history, keyword search, game and article results with load-more, on the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();


    /** The list laid out 1080 x height px. */
    private static RecyclerView list(SearchActivity search, int id, int height) {
        RecyclerView list = search.findViewById(id);
        // Exact specs force the size, so how many rows get bound depends only on the height given.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static RecyclerView list(SearchActivity search, int id) {
        // 1200 px is tall enough here to bind the first rows that the tests tap.
        return list(search, id, 1200);
    }

    private static int count(SearchActivity search, int id) {
        RecyclerView list = search.findViewById(id);
        // -1 stands for a list or adapter not there yet, so a wait on a count cannot match too
        // early.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void loadMore(SearchActivity search, int id) {
        // At 300 px the list is short, so one long scroll reaches the end of the loaded rows.
        list(search, id, 300).scrollBy(0, 100000);
    }

    private static void submit(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(android.R.id.edit)).setText(keyword);
        // The keyword box and submit button use the platform's edit and button1 ids.
        search.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void historyIsTappedAndDeletedAndKeywordsFindGamesAndArticles() throws Exception {
        // History lists the newest first: after these two saves, Dawn is row 0 and PS4 is row 1.
        SearchHistoryStore.save("PS4");
        SearchHistoryStore.save("Dawn");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        until(() -> count(search, R.id.rcv_search_history) == 2);
        // Removing row 0 deletes Dawn from the store as well as from the list.
        list(search, R.id.rcv_search_history).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.hot_close_icon).performClick();
        assertEquals(Arrays.asList("PS4"), SearchHistoryStore.getHistory());
        assertEquals(1, count(search, R.id.rcv_search_history));

        // Tapping a history row puts its word in the box and searches it, and one page of 10
        // articles is expected.
        list(search, R.id.rcv_search_history).findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> count(search, R.id.rcv_search_news) == 10);
        assertEquals("PS4", ((EditText) search.findViewById(android.R.id.edit)).getText().toString());
        list(search, R.id.rcv_search_news).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());

        // A submitted keyword is saved at the front of the history.
        submit(search, "a");
        assertEquals(Arrays.asList("a", "PS4"), SearchHistoryStore.getHistory());
        // Keyword "a" is expected to fill the game list with one page of 10.
        until(() -> count(search, R.id.rcv_search_game) == 10);
        list(search, R.id.rcv_search_game).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent game = shadowOf(search).getNextStartedActivity();
        assertEquals(GameDetilsActivivty.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilOneComesBackEmptyAndANewKeywordStartsOver() throws Exception {
        // A keyword handed in (as an article's tapped word is) is searched at once and not saved.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("search", "PS4")).setup().get();
        // Page one has 10 rows. One load-more appends 2 to make 12, and a further load-more gets
        // an empty page and leaves 12.
        until(() -> count(search, R.id.rcv_search_news) == 10);
        // A keyword handed in by intent leaves the history empty.
        assertTrue(SearchHistoryStore.getHistory().isEmpty());
        loadMore(search, R.id.rcv_search_news);
        until(() -> count(search, R.id.rcv_search_news) == 12);
        loadMore(search, R.id.rcv_search_news);
        // Real time passes and the looper runs, so any response for a further page would arrive
        // before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(12, count(search, R.id.rcv_search_news));

        // A new keyword replaces the rows instead of appending: 3 rows, not 15.
        submit(search, "星海");
        until(() -> count(search, R.id.rcv_search_news) == 3);
    }

    @Test
    public void aRecreatedScreenKeepsItsOneResultPage() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        submit(controller.get(), "星海");
        until(() -> count(controller.get(), R.id.rcv_search_news) == 3);
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // No home fragment may be restored beside the result fragment.
        assertTrue(fragments.getFragments().stream().noneMatch(page -> page instanceof SearchHomeFragment));
        // The result fragment is the one in the container.
        assertTrue(fragments.findFragmentById(R.id.rl_select_group) instanceof SearchResultFragment);
    }
}
