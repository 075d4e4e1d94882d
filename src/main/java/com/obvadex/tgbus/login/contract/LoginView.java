package com.obvadex.tgbus.login.contract;

import com.obvadex.tgbus.login.beans.LoginSuccessBean;

/**
 * The login screen: the nickname typed, and the login's answer.
 */
public interface LoginView {

    String getLoginName();

    /**
     * @param errorCode the view-state code of the failure (3 refused, 4 maintenance, 5 no network)
     */
    void onRequestError(int errorCode);

    void onLoginSuccess(LoginSuccessBean response);
}
