/*
 * Builds the default search screen with two vertical lists: search history from SearchHistoryStore
 * and hot games. Tapping a history entry posts an EventMsgBean of type 7 carrying that text on the
 * default EventBus. The search itself is left to whichever subscriber handles type 7; this
 * fragment keeps no search state of its own.
 */
package com.obvadex.tgbus.search.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.SearchHistoryStore;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.home.beans.EventMsgBean;
import com.obvadex.tgbus.search.adapters.SearchHistoryAdapter;
import com.obvadex.tgbus.search.adapters.SearchHotGameAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索默认页面
 */
public class SearchHomeFragment extends BaseFragment {

    @BindView(R.id.rcv_search_history)
    RecyclerView rcvSearchHistory;
    @BindView(R.id.rcv_hotsearch_game)
    RecyclerView rcvHotsearchGame;

    @Override
    public void initData(Bundle bundle) {

        showState(1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvSearchHistory.setLayoutManager(layoutManager);
        // The history is read once, when initData runs, and handed straight to the adapter.
        List<String> strings = SearchHistoryStore.getHistory();
        final SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(getContext(), strings);
        rcvSearchHistory.setAdapter(searchHistoryAdapter);

        LinearLayoutManager hotlayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcvHotsearchGame.setLayoutManager(hotlayoutManager);
        // The hot-game adapter gets only a Context, with no data from this fragment.
        SearchHotGameAdapter searchHotGameAdapter = new SearchHotGameAdapter(getContext());
        rcvHotsearchGame.setAdapter(searchHotGameAdapter);
        searchHistoryAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.HistoryClickListener() {
            @Override
            public void onHistoryClick(String text) {
                // Event type 7 asks for a search with the clicked history entry
                EventMsgBean bean = new EventMsgBean();
                bean.eventType = 7;
                bean.eventMsg = text;

                // Posting goes through the default bus, so only subscribers registered there
                // receive the keyword.
                EventBus.getDefault().post(bean);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_home;
    }

}
