package com.obvadex.tgbus.search.presenter;

import com.obvadex.tgbus.search.beans.SearchNewsBean;

/**
 * Article search results, page by page (the answer is never null), and the view state as in
 * SearchGameView.
 */
public interface SearchNewsView {

    void showNews(SearchNewsBean bean);

    void onStatusChanged(int state);
}
