/*
 * Searches games by keyword, page and page size, and shows each page in SearchGameView. It also
 * tells the view when a page is the last one.
 */
package com.obvadex.tgbus.search.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.search.beans.SearchGameBean;

/**
 * Searches games by keyword, a page (from 1) of size at a time.
 */
public class SearchGamePresenter extends BasePresenter<SearchGameView> {

    public SearchGamePresenter(Context context, SearchGameView view, String tag) {
        super(context, view, tag);
    }

    /**
     * page and size are sent as the strings given, and size is also read as a number below.
     */
    public void search(String keyword, String page, String size) {
        NetManager.getInstance().get(ApiConfig.SEARCH_GAME,
                BeanCallback.params("keyword", keyword, "page", page, "size", size), requestTag(ApiConfig.SEARCH_GAME),
                new BeanCallback<SearchGameView, SearchGameBean>(this, SearchGameBean.class) {
                    @Override
                    protected void onBean(SearchGameView view, SearchGameBean bean) {
                        view.onStatusChanged(1);
                        view.showGames(bean.result);
                        // A page shorter than size means the server has no more results. With size
                        // "20", a reply of 13 games, or none, calls showNoMoreData after the games
                        // are shown, while a full page of 20 leaves more to load.
                        if (bean.result == null || bean.result.size() < Integer.parseInt(size)) {
                            view.showNoMoreData();
                        }
                    }

                    @Override
                    protected void onError(SearchGameView view, int state, String message) {
                        // A failure sends only the state, and no end-of-results signal.
                        view.onStatusChanged(state);
                    }
                });
    }
}
