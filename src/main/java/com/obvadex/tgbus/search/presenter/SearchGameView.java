package com.obvadex.tgbus.search.presenter;

import com.obvadex.tgbus.search.beans.SearchGameBean;

import java.util.List;

/**
 * Game search results, page by page, and the view state (0 loading, 1 content, 2 empty, 3 error,
 * 4 maintenance, 5 no network).
 */
public interface SearchGameView {

    void showGames(List<SearchGameBean.ResultBean> games);

    /**
     * The page shown was the last one.
     */
    void showNoMoreData();

    void onStatusChanged(int state);
}
