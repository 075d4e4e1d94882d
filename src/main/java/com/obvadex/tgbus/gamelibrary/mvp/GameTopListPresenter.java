/*
 * Sends one GET with no parameters for the top lists and reports to the view either the result, an
 * empty state or BeanCallback's error state.
 */
package com.obvadex.tgbus.gamelibrary.mvp;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

/**
 * Loads the three top lists (best rated, popular, most awaited).
 */
public class GameTopListPresenter extends BasePresenter<GameTopListView> {

    public GameTopListPresenter(Context context, GameTopListView view, String tag) {
        super(context, view, tag);
    }

    public void loadTopList() {
        NetManager.getInstance().get(ApiConfig.GAME_TOP_LIST, null, requestTag(ApiConfig.GAME_TOP_LIST),
                new BeanCallback<GameTopListView, GameTopListBean>(this, GameTopListBean.class) {
                    @Override
                    protected void onBean(GameTopListView view, GameTopListBean bean) {
                        // A successful answer without a result counts as empty, state 2, instead
                        // of being shown.
                        if (bean.result == null) {
                            view.showErrorMessage(2);
                        } else {
                            // Only a non-null result reaches showTopList, so the view never gets
                            // null here.
                            view.showTopList(bean.result);
                        }
                    }

                    @Override
                    protected void onError(GameTopListView view, int state, String message) {
                        // Failure states go unchanged to the same showErrorMessage call as the
                        // empty case.
                        view.showErrorMessage(state);
                    }
                });
    }
}
