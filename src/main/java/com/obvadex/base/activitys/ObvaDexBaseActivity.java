/*
 * Base screen whose onCreate sets the content view, optionally stacked in a four-page ViewAnimator
 * for loading, content, no-data and error, then installs a custom action bar and binds ButterKnife
 * before the subclass hooks run. setViewState switches those pages and fills the no-data and error
 * ViewStubs the first time each is shown, wiring a retry button for the error page. onDestroy
 * undoes the EventBus registration and ButterKnife binding before onReleaseData. Helper methods
 * add, show or hide fragments and start other activities with or without extras.
 */
package com.obvadex.base.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvadex.base.R;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.callback.ActivityCallback;
import com.obvadex.base.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity: onCreate calls getLayoutId() and the hook methods in a fixed order, so
 * subclasses fill in the hooks rather than override onCreate.
 */
public abstract class ObvaDexBaseActivity extends AppCompatActivity implements ActivityCallback {

    /**
     * Set by ButterKnife.bind in onCreate; onDestroy calls unbind on it.
     */
    private Unbinder unbinder;
    /**
     * Activity创建时间
     */
    public long createTime;
    /**
     * Holds the state pages; stays null when useStateLayout is false or no inflater is found,
     * which setViewState checks.
     */
    private ViewAnimator viewAnimator;
    /**
     * Inflated from getActionBarLayout in initActionBar even when there is no support action bar,
     * so subclasses can reach it either way.
     */
    public View actionBarView;

    /**
     * 需要多状态布局 重写此方法返回true
     *
     * @return
     */
    public boolean useStateLayout() {
        // Read by initContentView, setViewState and initErrorRetry; with false the getLayoutId
        // layout is set directly and state changes do nothing.
        return false;
    }

    /**
     * 异常布局资源id
     *
     * @return
     */
    public int getErrorLayoutId() {
        // Put into the error ViewStub the first time setViewState gets 3, 4 or 5; retry only works
        // if this layout holds a view with id bt_error_data_refresh.
        return R.layout.obvadex_base_error;
    }

    /**
     * 加载中布局资源id
     *
     * @return
     */
    public int getLoadingLayoutId() {
        // Inflated as page 0 of the state animator.
        return R.layout.obvadex_base_loading;
    }

    /**
     * 无数据布局资源id
     *
     * @return
     */
    public int getNoDataLayoutId() {
        // Put into the no-data ViewStub the first time setViewState(2) runs.
        return R.layout.obvadex_base_nodata;
    }

    /**
     * 临时异常布局资源id
     *
     * @return
     */
    public int getTemporaryErrorLayoutId() {
        // Inflated as page 3, the error page.
        return R.layout.obvadex_base_temporary_error;
    }

    /**
     * 临时无数据布局资源id
     *
     * @return
     */
    public int getTemporaryNoDataLayoutId() {
        // Inflated as page 2, the no-data page.
        return R.layout.obvadex_base_temporary_nodata;
    }

    /**
     * Runs from setViewState after the error stub is inflated, so the retry button can be found by
     * then; returns early when state layouts are off or the error layout has no such button.
     */
    public void initErrorRetry() {
        if (!useStateLayout()) {
            return;
        }
        View errorView = viewAnimator.findViewById(R.id.bt_error_data_refresh);
        if (errorView == null) {
            return;
        }
        setViewState(0);
        // setOnClickListener replaces any earlier listener, so repeated error states do not stack
        // handlers.
        errorView.setOnClickListener(this::resetStateAndRetry);
    }


    /**
     * 点击重试
     *
     * @param view
     */
    private void resetStateAndRetry(View view) {
        // Shows the loading page before onRetry, so a subclass reload starts from the loading
        // state.
        setViewState(0);
        onRetry();
    }

    /**
     * 异常重试时调用
     */
    public void onRetry() {

    }

    /**
     * 是否开启EventBus
     *
     * @return
     */
    public boolean isEventBusEnabled() {
        // When true, onCreate registers and onDestroy unregisters this activity with the default
        // EventBus; onDestroy reads this value again before unregistering.
        return false;
    }

    /**
     * 日志打印
     *
     * @return
     */
    public String getLogTag() {
        // E.g. a subclass MainActivity gives MainActivity followed by the createTime millis;
        // onCreate logs before createTime is set, so that first entry ends in 0.
        return this.getClass().getSimpleName() + createTime;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getLogTag(), "onCreate");
        createTime = System.currentTimeMillis();

        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Content view and action bar must exist before ButterKnife.bind, which looks up the
        // annotated views in the inflated hierarchy.
        initContentView();
        initActionBar();
        // ButterKnife注册
        unbinder = ButterKnife.bind(this);
        //view初始化
        onViewCreated();
        //初始化数据
        onInitData();
        //初始化额外数据
        initData(getIntent().getExtras());
        //View和数据初始化完成之后调用
        onPostInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(getLogTag(), "onDestroy");
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 解注ButterKnife
        unbinder.unbind();
        // Runs after unbind, so overrides should not rely on ButterKnife-bound views here.
        onReleaseData();
    }

    /**
     * 释放数据的方法
     */
    public void onReleaseData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume; both pass this activity to the ImageLoader singleton.
        ImageLoader.getInstance().pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(getLogTag(), "onResume");
        ImageLoader.getInstance().resume(this);
    }

    /**
     * 是否在前台
     * @return
     */
    public boolean isAppInForeground() {
        //获取activity管理
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获取APP包名
        String packageName = this.getApplicationContext().getPackageName();
        //获取正在运行app列表
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        // Without the system service or with a null process list the method reports false.
        if (activityManager!=null){
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        // 遍历运行app列表查看是否有该app
        if (runningAppProcesses == null) {
            return false;
        }
        // Only a process whose name equals the package name exactly counts, so a process named
        // like package:remote is ignored; the first foreground match returns true.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            //状态为前台
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * View和数据初始化完成之后调用
     */
    public void onPostInit() {
    }

    /**
     *  初始化内容界面
     */
    private void initContentView() {
        // Pages stack in inflation order: 0 loading, 1 the subclass content, 2 temporary no-data,
        // 3 temporary error, the numbers setViewState uses.
        if (useStateLayout()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                // With no inflater, nothing is set as content and viewAnimator stays null.
                return;
            }

            // Inflated without a parent; setContentView attaches it afterwards.
            View rootView = inflater.inflate(R.layout.obvadex_activity_base, null, false);
            viewAnimator = ButterKnife.findById(rootView, R.id.activity_base);

            // attachToRoot true adds each layout as the next child of the animator.
            inflater.inflate(getLoadingLayoutId(), viewAnimator, true);
            inflater.inflate(getLayoutId(), viewAnimator, true);
            inflater.inflate(getTemporaryNoDataLayoutId(), viewAnimator, true);
            inflater.inflate(getTemporaryErrorLayoutId(), viewAnimator, true);
            setContentView(rootView);
        } else {
            setContentView(getLayoutId());
        }
    }

    /**
     * 初始化actionbar
     */
    private void initActionBar() {
        // MATCH_PARENT in both directions with CENTER gravity lets the custom view fill the bar.
        final android.support.v7.app.ActionBar.LayoutParams layoutParams =
                new android.support.v7.app.ActionBar.LayoutParams(
                        android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
                        android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        ActionBar actionBar = getSupportActionBar();
        actionBarView = View.inflate(this, getActionBarLayout(), null);
        if (actionBar == null) {
            return;
        }
        // Only the custom view is shown: the home icon, up arrow and title are switched off below.
        actionBar.setCustomView(actionBarView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        //去掉阴影
        actionBar.setElevation(0);
    }

    /**
     * actionbar 的布局方法
     *
     * @return
     */
    protected int getActionBarLayout() {
        return R.layout.obvadex_actionbar;
    }

    /**
     * 设置页面状态
     *
     * @param state
     */
    public void setViewState(int state) {
        if (!useStateLayout()) {
            return;
        }
        if (viewAnimator == null) {
            return;
        }
        // 4 (maintenance) and 5 (no network) show the error page, as the fragments' showState does;
        // the animator has four pages only.
        if (state == 4 || state == 5) {
            state = 3;
        }
        // Returning when the page is already shown skips repeating the stub and retry setup.
        if (viewAnimator.getDisplayedChild() == state) {
            return;
        }
        // An inflated ViewStub leaves the hierarchy, so findViewById returns null afterwards and
        // each stub is inflated at most once; e.g. a second setViewState(2) only switches the
        // page.
        if (state == 2) {
            ViewStub viewStub = viewAnimator.findViewById(R.id.vs_obvadex_temporary_nodata);
            if (viewStub != null) {
                viewStub.setLayoutResource(getNoDataLayoutId());
                viewStub.inflate();
            }
        } else if (state == 3) {
            ViewStub viewStub = viewAnimator.findViewById(R.id.vs_obvadex_temporary_error);
            if (viewStub != null) {
                viewStub.setLayoutResource(getErrorLayoutId());
                viewStub.inflate();
            }
            // 重试
            initErrorRetry();
        }
        // 0 loading, 1 content, 2 no-data, 3 error; other values reach setDisplayedChild
        // unchanged.
        viewAnimator.setDisplayedChild(state);
    }

    /**
     * 隐藏ActionBar
     */
    protected void hideActionBar() {
        // getSupportActionBar is null when the theme has no action bar, hence the checks.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * 显示ActionBar
     */
    protected void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    /**
     * First hook after binding, so bound views are ready here.
     */
    public void onViewCreated() {

    }

    /**
     * Runs after onViewCreated and before initData.
     */
    public void onInitData() {

    }

    /**
     * 初始化额外数据: gets the intent's extras (null when there are none)
     */
    public void initData(Bundle extras) {

    }

    /*********************************************fragment 管理**********************************************************************/

    /**
     * 添加fragment
     */
    public void addFragment(int content, Fragment fragment, @Nullable String tag) {
        // Each helper commits its own transaction; commit is asynchronous, so the change is
        // applied later on the main thread.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(content, fragment, tag);
        fragmentTransaction.commit();
    }

    /**
     * 显示fragment
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 隐藏fragment
     * @param fragment
     */
    public void hideFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    /************************************ 页面跳转 ***********************************************************/

    /**
     * open activity 普通启动跳转
     * @param clz
     */
    public void openActivity(Class clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    /**
     * open activity 需要返回
     * @param clz
     * @param requestCode
     */
    public void openActivityForResult(Class clz, int requestCode) {
        Intent intent = new Intent(this, clz);
        // requestCode comes back in this activity's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 携带参数的open activity 普通启动跳转
     * @param clz
     * @param b
     */
    public void openActivityWithBundle(Class clz, Bundle b) {
        Intent intent = new Intent(this, clz);
        // Copies the bundle's entries into the intent, which the started activity's initData
        // receives if it extends this class.
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 携带参数的open activity 需要返回
     * @param clz
     * @param b
     * @param requestCode
     */
    public void openActivityWithBundleForResult(Class clz, Bundle b, int requestCode) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(b);
        startActivityForResult(intent, requestCode);
    }
}
