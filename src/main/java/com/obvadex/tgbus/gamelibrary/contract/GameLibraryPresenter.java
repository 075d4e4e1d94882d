/*
 * Issues two separate GET requests in loadData, the library for the current user and then the top
 * lists. Each has its own request tag and a BeanCallback bound to this presenter, which hands
 * onBean the parsed bean or gives onError a state and message. Only the library answer changes the
 * tab's view state.
 */
package com.obvadex.tgbus.gamelibrary.contract;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;
import com.obvadex.tgbus.gamelibrary.beans.GameTopListBean;

/**
 * Loads the game library (platform scores, new games, game lists liked or not by the user) and,
 * beside it, the top lists.
 */
public class GameLibraryPresenter extends BasePresenter<GameLibraryView> {

    public GameLibraryPresenter(Context context, GameLibraryView view, String tag) {
        super(context, view, tag);
    }

    public void loadData() {
        NetManager.getInstance().get(ApiConfig.GAME_LIBRARY,
                BeanCallback.params("userid", UserManager.getInstance().getUserId()), requestTag(ApiConfig.GAME_LIBRARY),
                new BeanCallback<GameLibraryView, GameLibraryListBeans>(this, GameLibraryListBeans.class) {
                    @Override
                    protected void onBean(GameLibraryView view, GameLibraryListBeans bean) {
                        view.setViewState(1);
                        view.showGameLibrary(bean.result);
                    }

                    @Override
                    protected void onError(GameLibraryView view, int state, String message) {
                        // The state from BeanCallback is passed on as is, for example 3 for an
                        // error or 5 with no network.
                        view.setViewState(state);
                    }
                });
        // There are no parameters, so the top lists are the same whichever user is signed in.
        NetManager.getInstance().get(ApiConfig.GAME_TOP_LIST, null, requestTag(ApiConfig.GAME_TOP_LIST),
                new BeanCallback<GameLibraryView, GameTopListBean>(this, GameTopListBean.class) {
                    @Override
                    protected void onBean(GameLibraryView view, GameTopListBean bean) {
                        view.showGameTopList(bean.result);
                    }

                    @Override
                    protected void onError(GameLibraryView view, int state, String message) {
                        // A top-list failure only empties that section, and the view state set by
                        // the library request stays as it is.
                        view.showGameTopList(null);
                    }
                });
    }
}
