/*
 * Searches articles by keyword, page and page size, and passes the whole SearchNewsBean to
 * SearchNewsView. It sets view state 1 on success, or the callback's failure state.
 */
package com.obvadex.tgbus.search.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.search.beans.SearchNewsBean;

/**
 * Searches articles by keyword, a page (from 1) of size at a time.
 */
public class SearchNewsPresenter extends BasePresenter<SearchNewsView> {

    public SearchNewsPresenter(Context context, SearchNewsView view, String tag) {
        super(context, view, tag);
    }

    /**
     * page and size are sent as the strings given, with no check.
     */
    public void search(String keyword, String page, String size) {
        NetManager.getInstance().get(ApiConfig.SEARCH_NEWS,
                BeanCallback.params("keyword", keyword, "page", page, "size", size), requestTag(ApiConfig.SEARCH_NEWS),
                new BeanCallback<SearchNewsView, SearchNewsBean>(this, SearchNewsBean.class) {
                    @Override
                    protected void onBean(SearchNewsView view, SearchNewsBean bean) {
                        view.onStatusChanged(1);
                        // Unlike the game search, no end-of-results check happens here; the whole
                        // bean goes to the view, which is left to judge the last page.
                        view.showNews(bean);
                    }

                    @Override
                    protected void onError(SearchNewsView view, int state, String message) {
                        view.onStatusChanged(state);
                    }
                });
    }
}
