/*
 * Fetches one game's details for a user and posts add-or-remove-from-collection requests, passing
 * each server answer to the GameDetailsView. loadGameDetails surrounds its request with
 * onLoadStart and onLoadEnd. collectGame reports only the new collected state, or toasts the
 * failure message. Each request goes through NetManager, tagged with requestTag of its own
 * endpoint, and its BeanCallback subclass turns the parsed bean or the error state into view
 * calls.
 */
package com.obvadex.tgbus.gamelibrary.presenter;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.common.beans.BaseBean;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

/**
 * Loads a game's details for a user (collected or not) and adds it to or takes it from the user's
 * collection.
 */
public class GameDetailsPresenter extends BasePresenter<GameDetailsView> {

    public GameDetailsPresenter(Context context, GameDetailsView view, String tag) {
        super(context, view, tag);
    }

    public void loadGameDetails(String userId, String gameId) {
        // Called before the request is sent, so the view shows loading; both callbacks below call
        // onLoadEnd, so either answer ends it.
        getView().onLoadStart();
        NetManager.getInstance().get(ApiConfig.GAME_DETAILS, BeanCallback.params("userid", userId, "id", gameId),
                requestTag(ApiConfig.GAME_DETAILS),
                new BeanCallback<GameDetailsView, GameDetilsListBean>(this, GameDetilsListBean.class) {
                    @Override
                    protected void onBean(GameDetailsView view, GameDetilsListBean bean) {
                        view.onLoadEnd();
                        // Status 1 is set before the data arrives, so the content layout is
                        // showing when onDataLoaded fills it.
                        view.onStatusChanged(1);
                        view.onDataLoaded(bean);
                    }

                    @Override
                    protected void onError(GameDetailsView view, int state, String message) {
                        // The callback's state code (3, 4 or 5 per the view) is passed on
                        // unchanged, and no data is sent.
                        view.onLoadEnd();
                        view.onStatusChanged(state);
                    }
                });
    }

    /**
     * @param type   "1" news, "2" game
     * @param action "1" add, "2" remove; a failure is toasted and changes nothing
     */
    public void collectGame(String userId, String gameId, String type, String action) {
        NetManager.getInstance().post(ApiConfig.COLLECT,
                BeanCallback.params("userid", userId, "id", gameId, "type", type, "action", action),
                requestTag(ApiConfig.COLLECT), new BeanCallback<GameDetailsView, BaseBean>(this, BaseBean.class) {
                    @Override
                    protected void onBean(GameDetailsView view, BaseBean bean) {
                        // The new state follows from the requested action, not from the reply: "1"
                        // gives true (collected), and "2" or any other value gives false.
                        view.onCollectChanged("1".equals(action));
                    }

                    @Override
                    protected void onError(GameDetailsView view, int state, String message) {
                        ToastUtil.show(message);
                    }
                });
    }
}
