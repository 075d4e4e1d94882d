/*
 * Requests one page of a channel's news and shows it in NewsListView. It sets view state 1 on
 * success, or the failure state from the callback.
 */
package com.obvadex.tgbus.home.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.home.beans.ChannelNewsListBean;

/**
 * Loads a channel's news by page (from 1).
 */
public class NewsListPresenter extends BasePresenter<NewsListView> {

    public NewsListPresenter(Context context, NewsListView view, String tag) {
        super(context, view, tag);
    }

    /**
     * The page number is sent as a string, so page 2 becomes "2". Each call shows only its own
     * page's list, so adding pages together is the view's work.
     */
    public void loadNewsList(String tabName, int page) {
        NetManager.getInstance().get(ApiConfig.CHANNEL_NEWS,
                BeanCallback.params("tab", tabName, "page", String.valueOf(page)), requestTag(ApiConfig.CHANNEL_NEWS),
                new BeanCallback<NewsListView, ChannelNewsListBean>(this, ChannelNewsListBean.class) {
                    @Override
                    protected void onBean(NewsListView view, ChannelNewsListBean bean) {
                        view.showStatus(1);
                        view.showNewsList(bean.result);
                    }

                    @Override
                    protected void onError(NewsListView view, int state, String message) {
                        // A failed page sends only the state, leaving any list already shown to
                        // the view.
                        view.showStatus(state);
                    }
                });
    }
}
