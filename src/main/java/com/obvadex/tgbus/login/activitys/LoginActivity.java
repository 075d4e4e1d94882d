/*
 * Login screen that fills the name field with any stored user name and, when the next button is
 * tapped, makes sure READ_PHONE_STATE is held before asking LoginPresenter to log in. If the
 * permission is missing it is requested, and the permission result starts the login once access is
 * granted. A successful login stores the typed name and the returned user id in UserManager. One
 * second later, on the main handler, the screen sets RESULT_OK and closes. The right title text
 * closes the screen through the back path without setting a result.
 */
package com.obvadex.tgbus.login.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.utils.InputUtils;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.utils.PermissionUtils;
import com.obvadex.tgbus.login.contract.LoginView;
import com.obvadex.tgbus.login.contract.LoginPresenter;
import com.obvadex.tgbus.login.beans.LoginSuccessBean;

/**
 * @description 登录 activity
 */
public class LoginActivity extends BaseActivity implements LoginView
{

    /**
     * Assigned by LoginActivity_ViewBinding when views are bound and set back to null on unbind,
     * so it is only usable while bound.
     */
    @BindView(R.id.et_login_name)
    EditText etLoginName;

    /**
     * 创建登录 presenter
     *
     * @return 返回 LoginPresenter
     */
    protected LoginPresenter createLoginPresenter()
    {
        // Protected so a subclass can supply a different presenter; createPresenter returns
        // whatever this gives.
        return new LoginPresenter(this, this, this.getLogTag());
    }

    @Override
    protected BasePresenter createPresenter()
    {
        // The base activity gets its presenter from here, so overriding createLoginPresenter
        // changes the presenter this screen uses.
        return createLoginPresenter();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_login;
    }

    /**
     * 获取输入框的昵称
     *
     * @return 返回输入的昵称
     */
    @Override
    public String getLoginName()
    {
        // onLoginSuccess also calls this, so the name it stores is whatever is in the field when
        // the success arrives, not when the button was tapped.
        return InputUtils.getInstance().getText(this.etLoginName);
    }

    /**
     * 初始化数据
     *
     * @param bundle bundle 数据
     */
    @Override
    public void initData(Bundle bundle)
    {
        String name = UserManager.getInstance().getUserName();
        // The field is prefilled only when a name is stored; moving the selection to name.length()
        // puts the cursor after the text so typing appends to it.
        if (!TextUtils.isEmpty(name))
        {
            this.etLoginName.setText(name);
            this.etLoginName.setSelection(name.length());
        }
    }

    /**
     * Errors are ignored here, so a failed request leaves the screen open and unchanged.
     */
    @Override
    public void onRequestError(int errorCode)
    {

    }

    /**
     * @param response 登录成功信息对应的 bean
     */
    @Override
    public void onLoginSuccess(LoginSuccessBean response)
    {
        // Both user values are stored before the delayed finish is posted, so the caller sees them
        // as soon as it gets RESULT_OK.
        UserManager.getInstance().setUserName(getLoginName());
        UserManager.getInstance().setUserId(response.result.userid);
        // The finish is posted 1000 ms later on the main handler, so the activity stays on screen
        // for one second after success.
        AppContext.getInstance().getMainHandler().postDelayed(() -> finishWithResult(), 1000);
    }

    /**
     * 设置结果后关闭页面
     */
    private void finishWithResult()
    {
        // RESULT_OK tells the caller that login succeeded; closing through onRightClick leaves the
        // default cancelled result.
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onPostInit()
    {
        super.onPostInit();
        // The right title text acts as a skip button and is handled by onRightClick.
        this.setRightText(R.string.activity_login_jump, getResources().getColor(R.color.c_4789F2));
    }

    /**
     * 申请读取手机状态权限的结果
     *
     * @param requestCode  请求码
     * @param permissions  对应权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code must match the one passed
        // to requestPermissions in onViewClicked.
        if (requestCode == 0x3E9 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Without a presenter the grant is ignored and login does not start.
            if (this.getPresenter() != null)
            {
                ((LoginPresenter) getPresenter()).login();
            }
        }
    }

    @OnClick({R.id.tv_login_next})
    public void onViewClicked(View view)
    {
        if (view.getId() == R.id.tv_login_next)
        {
            // Login runs right away only if the permission is already held; otherwise the flow
            // continues in onRequestPermissionsResult.
            if (PermissionUtils.hasPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE))
            {
                ((LoginPresenter) getPresenter()).login();
            }
            else
            {
                PermissionUtils.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0x3E9);
            }
        }
    }

    @Override
    protected void onRightClick()
    {
        super.onRightClick();
        // Skipping goes through the back path, so no RESULT_OK is set.
        this.onBackPressed();
    }
}
