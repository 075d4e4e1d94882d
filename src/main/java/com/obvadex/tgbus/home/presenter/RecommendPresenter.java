/*
 * Requests the whole recommend feed in one call with no parameters and hands its result to
 * RecommendView. It sets view state 1 first on success, or passes on the callback's failure state.
 */
package com.obvadex.tgbus.home.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.home.beans.RecommendListBean;

/**
 * Loads the recommend feed (banner, today's news, evaluations, game lists, news).
 */
public class RecommendPresenter extends BasePresenter<RecommendView> {

    public RecommendPresenter(Context context, RecommendView view, String tag) {
        super(context, view, tag);
    }

    public void loadRecommend() {
        NetManager.getInstance().get(ApiConfig.RECOMMEND, null, requestTag(ApiConfig.RECOMMEND),
                new BeanCallback<RecommendView, RecommendListBean>(this, RecommendListBean.class) {
                    @Override
                    protected void onBean(RecommendView view, RecommendListBean bean) {
                        view.showStatus(1);
                        // bean.result goes to the view as it is, with every section at once.
                        view.showRecommend(bean.result);
                    }

                    @Override
                    protected void onError(RecommendView view, int state, String message) {
                        // On failure only the state code is sent, and no feed data.
                        view.showStatus(state);
                    }
                });
    }
}
