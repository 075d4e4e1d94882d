/*
 * Fetches the home screen's channel tab names and gives them to HomeView. On success it sets view
 * state 1 (content); on failure it sets the state the callback reports.
 */
package com.obvadex.tgbus.home.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.home.beans.HomeTabListBean;

/**
 * Loads the home screen's channel tabs.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(Context context, HomeView view, String tag) {
        super(context, view, tag);
    }

    public void loadTabs() {
        NetManager.getInstance().get(ApiConfig.HOME_TABS, null, requestTag(ApiConfig.HOME_TABS),
                new BeanCallback<HomeView, HomeTabListBean>(this, HomeTabListBean.class) {
                    @Override
                    protected void onBean(HomeView view, HomeTabListBean bean) {
                        // State 1 comes first, so the content layout is visible when the tabs are
                        // set.
                        view.showStatus(1);
                        view.showTabs(bean.result);
                    }

                    @Override
                    protected void onError(HomeView view, int state, String message) {
                        // The failure state passes through unchanged, and no tabs are sent.
                        view.showStatus(state);
                    }
                });
    }
}
