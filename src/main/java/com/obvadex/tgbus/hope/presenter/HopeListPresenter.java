/*
 * Requests the upcoming games list with no parameters and gives it to HopeListView. It sets state
 * 1 before the list on success, or the callback's failure state otherwise.
 */
package com.obvadex.tgbus.hope.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.hope.beans.HopeListBean;

/**
 * Loads the upcoming games.
 */
public class HopeListPresenter extends BasePresenter<HopeListView> {

    public HopeListPresenter(Context context, HopeListView view, String tag) {
        super(context, view, tag);
    }

    public void loadData() {
        NetManager.getInstance().get(ApiConfig.HOPE_LIST_API, null, requestTag(ApiConfig.HOPE_LIST_API),
                new BeanCallback<HopeListView, HopeListBean>(this, HopeListBean.class) {
                    @Override
                    protected void onBean(HopeListView view, HopeListBean bean) {
                        // Content state first, so the list layout is visible when the items
                        // arrive.
                        view.setState(1);
                        view.showHopeList(bean.result);
                    }

                    @Override
                    protected void onError(HopeListView view, int state, String message) {
                        // The failure state is passed unchanged, and no list is sent.
                        view.setState(state);
                    }
                });
    }
}
