/*
 * Login response body; LoginActivity.onLoginSuccess reads result.userid and stores it.
 */
package com.obvadex.tgbus.login.beans;

import com.obvadex.tgbus.common.beans.BaseBean;

public class LoginSuccessBean extends BaseBean
{
    public LoginSuccessBean.ResultBean result;

    public static class ResultBean
    {
        public String userid;
    }

}
