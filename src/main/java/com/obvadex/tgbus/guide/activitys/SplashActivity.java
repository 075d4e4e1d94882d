/*
 * Splash screen that asks its SplashPresenter for an update check once data is initialised. It
 * then either shows an update prompt or opens MainActivity and finishes. Cancelling the prompt, or
 * confirming with an empty link, also leads to MainActivity. Confirming with a link starts a
 * download through the presenter, whose progress reports drive one reusable progress dialog.
 */
package com.obvadex.tgbus.guide.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.obvadex.base.utils.VersionChecker;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.guide.mvp.SplashPresenter;
import com.obvadex.tgbus.guide.mvp.SplashView;
import com.obvadex.tgbus.guide.beans.CheckUpdateBean;
import com.obvadex.tgbus.guide.views.AppUpdateTipDialog;
import com.obvadex.tgbus.guide.views.DownloadAppProgressDialog;
import com.obvadex.tgbus.home.activitys.MainActivity;

public class SplashActivity extends BaseActivity implements SplashView,
        AppUpdateTipDialog.OnAppUpdateClickListener {

    /**
     * app 更新进度
     */
    private DownloadAppProgressDialog downloadDialog;

    /**
     * 创建SplashPresenter
     */
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this, this, getLogTag());
    }

    /**
     * 跳转到首页并关闭当前页
     */
    @Override
    public void navigateToMain() {
        // finish() takes the splash off the back stack, so Back from the main screen does not
        // return here.
        openActivity(MainActivity.class);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The cast relies on getPresenter returning the SplashPresenter built by createPresenter.
        SplashPresenter splashPresenter = (SplashPresenter) getPresenter();
        splashPresenter.checkUpdate();

    }

    @Override
    public void onCheckUpdateResult(CheckUpdateBean.ResultBean checkUpdate) {
        // A null result, or one where VersionChecker reports no update is needed, goes straight to
        // the main screen.
        if (checkUpdate != null && VersionChecker.getInstance().needUpdate(this)) {
            AppUpdateTipDialog mCustomDialog = new AppUpdateTipDialog(this, checkUpdate);
            mCustomDialog.setOnAppUpdateClickListener(this);

            if (!mCustomDialog.isShowing()) {
                mCustomDialog.show();
            }
        } else {
            //跳转到首页
            navigateToMain();
        }
    }

    @Override
    public void onDownloadStart(int maxSize) {

    }

    @Override
    public void showDownloadProgress(int progress) {
        //弹出一个进度提示框，显示进度
        if (downloadDialog == null) {
            // Created on the first progress report and reused for later ones; show is called only
            // when it is not already visible.
            downloadDialog = new DownloadAppProgressDialog(this);
        }
        downloadDialog.setProgress(progress);

        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * 设置不使用状态布局
     */
    @Override
    public boolean useStateLayout() {
        return false;
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hideActionBar();
    }

    @Override
    public void onCancelClick() {
        navigateToMain();
    }

    @Override
    public void onConfirmClick(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            navigateToMain();
        } else {
            SplashPresenter splashPresenter = (SplashPresenter) getPresenter();
            //如果链接不为空，那么开始下载
            splashPresenter.downloadApp(downloadUrl);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate so the theme is in place before any layout is
        // inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        //ButterKnife：初始化注解绑定
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unresiger runs only if a progress dialog was ever created; the field is then cleared.
        if (downloadDialog != null) {
            downloadDialog.unresiger();
        }

        downloadDialog = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Returns a new SplashPresenter on each call.
     */
    protected BasePresenter initContentView() {
        return createPresenter();
    }

}
