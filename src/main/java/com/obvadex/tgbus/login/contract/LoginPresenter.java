/*
 * Posts a login with the nickname read from LoginView. On success it passes the whole
 * LoginSuccessBean back; on error it passes the failure's view-state code.
 */
package com.obvadex.tgbus.login.contract;

import android.content.Context;

import com.obvadex.base.net.NetManager;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.login.beans.LoginSuccessBean;

/**
 * Logs in with the nickname the view holds; the view keeps the user id it gets.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(Context context, LoginView view, String tag) {
        super(context, view, tag);
    }

    public void login() {
        // The nickname is read from the view when login is called, so getView() must return the
        // view at this point; it is the only parameter sent.
        NetManager.getInstance().post(ApiConfig.LOGIN, BeanCallback.params("nickname", getView().getLoginName()),
                requestTag(ApiConfig.LOGIN), new BeanCallback<LoginView, LoginSuccessBean>(this, LoginSuccessBean.class) {
                    @Override
                    protected void onBean(LoginView view, LoginSuccessBean bean) {
                        // The bean is passed whole; keeping the user id is left to the view.
                        view.onLoginSuccess(bean);
                    }

                    @Override
                    protected void onError(LoginView view, int state, String message) {
                        view.onRequestError(state);
                    }
                });
    }
}
