/*
 * Loads the logged-in user's collections and shows only the games part in MyCollectionGameView. It
 * uses the same endpoint the news list uses, and sets view state 1 or the callback's failure
 * state.
 */
package com.obvadex.tgbus.mine.mvp;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.mine.beans.MyColloectionsListBean;

/**
 * Loads the logged-in user's collected games.
 */
public class MyCollectionGamePresenter extends BasePresenter<MyCollectionGameView> {

    public MyCollectionGamePresenter(Context context, MyCollectionGameView view, String tag) {
        super(context, view, tag);
    }

    public void refresh() {
        // The user id is read from UserManager at call time, so each refresh uses whoever is
        // logged in then.
        NetManager.getInstance().get(ApiConfig.MY_COLLECTIONS,
                BeanCallback.params("userid", UserManager.getInstance().getUserId()), requestTag(ApiConfig.MY_COLLECTIONS),
                new BeanCallback<MyCollectionGameView, MyColloectionsListBean>(this, MyColloectionsListBean.class) {
                    @Override
                    protected void onBean(MyCollectionGameView view, MyColloectionsListBean bean) {
                        view.onStatusChanged(1);
                        // Any level of result.games.arr may be missing. A null anywhere along the
                        // way gives the view null rather than throwing, for example a reply with a
                        // result but no games.
                        view.setGames(bean.result == null || bean.result.games == null ? null : bean.result.games.arr);
                    }

                    @Override
                    protected void onError(MyCollectionGameView view, int state, String message) {
                        // A failure changes only the state, and no list is sent.
                        view.onStatusChanged(state);
                    }
                });
    }
}
