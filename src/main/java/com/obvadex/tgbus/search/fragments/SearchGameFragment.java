/*
 * Shows paged game search results for one keyword in a YRecyclerView. initData reads the keyword
 * from the "search" argument and requests page 1. The presenter answers through showGames, which
 * replaces the list on page 1 and appends on later pages. onLoadMore raises page before
 * requesting, and an EventBus event of type 6 swaps the keyword and restarts at page 1. The page
 * field is shared by every request path, and showGames reads it to choose between replacing and
 * appending.
 */
package com.obvadex.tgbus.search.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obvadex.base.utils.InputUtils;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;
import com.obvadex.tgbus.gamelibrary.activitys.GameDetilsActivivty;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.search.presenter.SearchGameView;
import com.obvadex.tgbus.search.presenter.SearchGamePresenter;
import com.obvadex.tgbus.search.adapters.SearchGameListAdapter;
import com.obvadex.tgbus.search.beans.SearchGameBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameFragment extends BaseFragment implements YRecyclerView.OnRefreshAndLoadMoreListener, SearchGameView {

    @BindView(R.id.rcv_search_game)
    YRecyclerView rcvSearchGame;

    /**
     * Page number of the latest request; showGames relies on it, so it has to change before the
     * matching search call.
     */
    private int page = 1;
    private String searchKeyword;

    /**
     * Results gathered across pages: set to the first-page list, later grown with addAll, and
     * handed whole to the adapter.
     */
    private List<SearchGameBean.ResultBean> games;

    private SearchGameListAdapter gameAdapter;

    public static SearchGameFragment newInstance(Bundle args) {
        SearchGameFragment fragment = new SearchGameFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        // Page and size go to the presenter as strings, e.g. page 1 becomes "1" with a fixed size
        // of "10"; with no bundle the keyword stays null and is still sent.
        if (bundle != null) {
            searchKeyword = (String) bundle.get("search");
        }

        ((SearchGamePresenter) getPresenter()).search(searchKeyword, page + "", "10");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvSearchGame.setLayoutManager(layoutManager);
        gameAdapter = new SearchGameListAdapter();
        rcvSearchGame.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(item -> openGameDetails(item));
        rcvSearchGame.setRefreshAndLoadMoreListener(this);
        // Pull-to-refresh is switched off, so load-more is the only paging trigger through
        // onLoadMore.
        rcvSearchGame.setRefreshEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_game;
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public void onRetry() {
        // Reissues the request for the current page, so a failed load-more for page 3 asks for "3"
        // again rather than restarting.
        super.onRetry();

        ((SearchGamePresenter) getPresenter()).search(searchKeyword, page + "", "10");
    }

    @Override
    protected BasePresenter createPresenter() {
        return createGamePresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that showGames sees a page above 1 and appends; e.g. after
        // page 1, the next call sends "2".
        page++;
        ((SearchGamePresenter) getPresenter()).search(searchKeyword, page + "", "10");
    }

    /**
     * Opens the game detail page, passing the result's id under the key "Id".
     */
    private void openGameDetails(SearchGameBean.ResultBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("Id", item.id);
        startPageWithBundle(GameDetilsActivivty.class, bundle);
    }

    protected SearchGamePresenter createGamePresenter() {
        // This fragment is passed as the SearchGameView, so results, end-of-data and status
        // changes come back through showGames, showNoMoreData and onStatusChanged.
        SearchGamePresenter gamePresenter = new SearchGamePresenter(getContext(), this, getLogTag());
        return gamePresenter;
    }

    @Override
    public void showGames(List<SearchGameBean.ResultBean> e) {

        // Skips all view updates when the hosting activity is no longer alive, since a response
        // can arrive after that.
        if (!InputUtils.getInstance().isActivityAlive(getActivity())) {
            return;
        }

        // Resets the list's loading status before the new data is applied.
        rcvSearchGame.reSetStatus();

        if (page == 1) {
            games = e;
            // An empty first page switches the state layout to state 2 instead of showing rows.
            if (ListUtils.isEmpty(e)) {
                showState(2);
            }
        } else {
            if (!ListUtils.isEmpty(e)) {
                games.addAll(e);
            } else {
                // An empty later page leaves games unchanged and marks the list as having no more
                // data.
                rcvSearchGame.setNoMoreData(true);
            }
        }
        // The adapter always receives the whole accumulated list, not just the new page.
        gameAdapter.setResults(games);
    }

    @Override
    public void showNoMoreData() {
        rcvSearchGame.setNoMoreData(true);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    // Event type 6 carries a new search keyword; restart from the first page
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsgBean eventMsgBean) {
        if (eventMsgBean.eventType == 6) {
            searchKeyword = eventMsgBean.eventMsg;
            // Resetting page makes the response replace the old keyword's results in showGames
            // instead of appending to them.
            page = 1;
            ((SearchGamePresenter) getPresenter()).search(searchKeyword, page + "", "10");
        }
    }

    @Override
    public void onStatusChanged(int state) {
        showState(state);
    }
}
