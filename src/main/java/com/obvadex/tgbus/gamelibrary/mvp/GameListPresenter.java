/*
 * Sends a GET for one game list's details, with the list id and the current user id, and a POST
 * that toggles the user's like on that list. Both answer the view through BeanCallbacks bound to
 * this presenter, each under its own request tag.
 */
package com.obvadex.tgbus.gamelibrary.mvp;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.common.beans.BaseBean;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.gamelibrary.beans.GameListDetailsBean;

/**
 * Loads a game list (liked or not by the user) and likes or unlikes it.
 */
public class GameListPresenter extends BasePresenter<GameListView> {

    public GameListPresenter(Context context, GameListView view, String tag) {
        super(context, view, tag);
    }

    public void loadGameList(String listId) {
        NetManager.getInstance().get(ApiConfig.GAME_LIST_DETAILS,
                BeanCallback.params("listid", listId, "userid", UserManager.getInstance().getUserId()),
                requestTag(ApiConfig.GAME_LIST_DETAILS),
                new BeanCallback<GameListView, GameListDetailsBean>(this, GameListDetailsBean.class) {
                    @Override
                    protected void onBean(GameListView view, GameListDetailsBean bean) {
                        // showErrorMessage also switches the state, and 1 shows the content.
                        view.showErrorMessage(1);
                        view.showGameList(bean.result);
                    }

                    @Override
                    protected void onError(GameListView view, int state, String message) {
                        view.showErrorMessage(state);
                    }
                });
    }

    /**
     * Likes the list, or unlikes it when currentLike; a failure is toasted and changes nothing.
     */
    public void updateLike(String listId, boolean currentLike) {
        // The action is "2" when the list is liked now and "1" when it is not, so the request
        // always asks for the opposite of currentLike.
        NetManager.getInstance().post(ApiConfig.GAME_LIST_LIKE, BeanCallback.params("listid", listId,
                "userid", UserManager.getInstance().getUserId(), "action", currentLike ? "2" : "1"),
                requestTag(ApiConfig.GAME_LIST_LIKE), new BeanCallback<GameListView, BaseBean>(this, BaseBean.class) {
                    @Override
                    protected void onBean(GameListView view, BaseBean bean) {
                        // The view gets the state from before the toggle, so liking an unliked
                        // list reports false.
                        view.setRefreshing(currentLike);
                    }

                    @Override
                    protected void onError(GameListView view, int state, String message) {
                        // On failure only the error message is toasted, and the view is not told,
                        // so its like state stays as it was.
                        ToastUtil.show(message);
                    }
                });
    }
}
