/*
 * Loads the upcoming games through HopeListPresenter with a recording view, and checks the first
 * game's fields and the order of the calls. It then stops the server and loads again. The record
 * is cleared first, so the second load's setState(5), the no-network state, is the first setState
 * seen.
 */
package com.obvadex.tgbus.hope;

import static org.junit.Assert.assertEquals;

import com.obvadex.tgbus.common.presenter.ContentServerRule;
import com.obvadex.tgbus.hope.beans.HopeListBean;
import com.obvadex.tgbus.hope.presenter.HopeListPresenter;
import com.obvadex.tgbus.hope.presenter.HopeListView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upcoming games against the content server stand-in; with the server gone, the no-network state. */
@RunWith(RobolectricTestRunner.class)
public class HopeListPresenterTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void upcomingGamesThenNoNetworkOnceTheServerIsGone() throws Exception {
        HopeListPresenter presenter = new HopeListPresenter(RuntimeEnvironment.getApplication(),
                server.view(HopeListView.class, null), "hope");
        presenter.loadData();
        List<HopeListBean.ResultBean> games = server.first("showHopeList");
        assertEquals(4, games.size());
        assertEquals("冰原猎人", games.get(0).title);
        assertEquals("Tundra Hunter", games.get(0).title_alt);
        // date is a long count of seconds, the value the calendar test multiplies by 1000.
        assertEquals(1800000000L, games.get(0).date);
        assertEquals("PS4", games.get(0).tags.get(0));
        assertEquals("/g9.jpg", games.get(0).pic.path);

        // The state is set to 1 before the list is shown.
        assertEquals("[setState(1), showHopeList(_)]", server.calls.toString());

        server.clear();
        server.stop();
        presenter.loadData();
        assertEquals(5, (int) server.first("setState"));
    }
}
