/*
 * Posts a logout for the stored user id. Only once the server accepts it does it clear the local
 * user through UserManager and tell the view. A failure leaves the user logged in and reports the
 * state code.
 */
package com.obvadex.tgbus.mine.contract;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.beans.BaseBean;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.common.user.UserManager;

/**
 * Logs the user out on the server, then forgets the stored user.
 */
public class UserSettingPresenter extends BasePresenter<UserSettingView> {

    public UserSettingPresenter(Context context, UserSettingView view, String tag) {
        super(context, view, tag);
    }

    public void logout() {
        NetManager.getInstance().post(ApiConfig.LOGOUT,
                BeanCallback.params("userid", UserManager.getInstance().getUserId()), requestTag(ApiConfig.LOGOUT),
                new BeanCallback<UserSettingView, BaseBean>(this, BaseBean.class) {
                    @Override
                    protected void onBean(UserSettingView view, BaseBean bean) {
                        // The local logout runs only after the server's success, so a failed
                        // request keeps the stored user. It also comes before onProfileUpdated, so
                        // the view finds the user already gone.
                        UserManager.getInstance().logout();
                        view.onProfileUpdated();
                    }

                    @Override
                    protected void onError(UserSettingView view, int state, String message) {
                        // Only the view-state code goes to the view; the message is dropped.
                        view.onRequestError(state);
                    }
                });
    }
}
