/*
 * Hosts the app's four main pages as fragments in one container and switches among them with four
 * bottom buttons. Each page fragment is created and added on first use. Every switch hides all
 * known fragments, shows one, restyles the buttons and records the page in currentTab. At startup
 * the activity asks for phone-state and then storage permission, one request at a time, shows the
 * home page and starts a background polling service. Back exits only when pressed twice within two
 * seconds.
 */
package com.obvadex.tgbus.home.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.app.AppContext;
import com.obvadex.base.utils.ToastUtil;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.activitys.BaseActivity;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.utils.PermissionUtils;
import com.obvadex.tgbus.common.utils.ScreenHelper;
import com.obvadex.tgbus.gamelibrary.fragments.GameLibraryFragment;
import com.obvadex.tgbus.home.fragments.HomeFragment;
import com.obvadex.tgbus.hope.fragments.HopeListFragment;
import com.obvadex.tgbus.login.activitys.LoginActivity;
import com.obvadex.tgbus.mine.fragments.MineFragment;
import com.umeng.analyticsx.common.UmengUpdateDataManager;
import com.umeng.analyticsx.services.UmengPollingService;

/**
 * 类描述：主页面
 **/

public class MainActivity extends BaseActivity {
    /**
     * Static, so every instance of this activity shares the flag; the first back press sets it and
     * resetBackPressedFlag clears it 2000 ms later.
     */
    private static Boolean backPressedOnce = false;

    // 当前选中的页：1 首页，2 游戏库，3 想，4 我的
    public int currentTab = 1;

    // ==== 四个主功能页
    private HomeFragment homeFragment;
    /**
     * These fields stay null until their tab is first shown or onAttachFragment picks up an
     * existing instance.
     */
    private GameLibraryFragment gameLibraryFragment;
    private HopeListFragment hopeListFragment;
    private MineFragment mineFragment;

    // bottom buttons
    @BindView(R.id.tv_main_bottom_button_home)
    TextView tvMainBottomButtonHome;
    @BindView(R.id.tv_main_bottom_button_game_library)
    TextView tvMainBottomButtonGameLibrary;
    @BindView(R.id.tv_main_bottom_button_hope)
    TextView tvMainBottomButtonHope;
    @BindView(R.id.tv_main_bottom_button_mine)
    TextView tvMainBottomButtonMine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //请求读手机读取权限
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // Only one permission request runs at a time. Phone state is asked first under code
            // 1001, and storage under 1002 only when phone state is already granted;
            // onRequestPermissionsResult chains the storage request after 1001.
            String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
            PermissionUtils.requestPermissions(this, mPermissionList, 1001);
        } else if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtils.requestPermissions(this, mPermissionList, 1002);
        }

        // 第一个页，首页
        showDefaultTab();
        // 启动友盟后台服务
        startUmengService();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        hideActionBar();
    }

    /**
     * 启动友盟后台服务
     */
    private void startUmengService() {
        UmengUpdateDataManager.getInstance().setContext(this);
        // new Handler() binds to the looper of the thread running this method, so the manager gets
        // a handler on that thread.
        UmengUpdateDataManager.getInstance().setMainHandler(new Handler());
        // A failure to start the service is only printed, so startup goes on without it.
        try {
            Intent intent = new Intent(this, UmengPollingService.class);
            this.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示默认TAB,首页
     */
    private void showDefaultTab() {
        showHomeTab();
    }

    /**
     * 主交互：重置底部4个按钮的状态(未被选中)
     */
    private void resetBottomButtons() {
        // Sets all four buttons to their unchecked icon and gray text. A show...Tab method must
        // run afterwards to mark the chosen one, or every button would appear unselected.
        tvMainBottomButtonHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_home_unchecked, 0, 0);
        tvMainBottomButtonGameLibrary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_game_library_unchecked, 0, 0);
        tvMainBottomButtonHope.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_hope_unchecked, 0, 0);
        tvMainBottomButtonMine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_mine_unchecked, 0, 0);
        tvMainBottomButtonHome.setTextColor(getResources().getColor(R.color.c_333333));
        tvMainBottomButtonGameLibrary.setTextColor(getResources().getColor(R.color.c_333333));
        tvMainBottomButtonHope.setTextColor(getResources().getColor(R.color.c_333333));
        tvMainBottomButtonMine.setTextColor(getResources().getColor(R.color.c_333333));
    }

    /**
     * 主交互：显示“想”页面
     */
    private void showHopeTab() {
        // The fragment is added with its tag only once; later calls just hide the others and show
        // it.
        if (null == hopeListFragment) {
            hopeListFragment = HopeListFragment.newInstance(new Bundle());
            addFragment(R.id.fl_main, hopeListFragment, "HopeList");
        }

        // Hiding every known fragment before showing one keeps only the chosen page visible in
        // R.id.fl_main.
        hideAllFragments();
        showFragment(hopeListFragment);

        tvMainBottomButtonHope.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_hope_checked, 0, 0);
        tvMainBottomButtonHope.setTextColor(getResources().getColor(R.color.c_4789F2));
        currentTab = 3;
    }

    /**
     * 主交互：显示“游戏库”页面
     */
    private void showGameLibraryTab() {
        // The caller has already reset the buttons, so only this tab's highlight is set below.
        if (null == gameLibraryFragment) {
            gameLibraryFragment = GameLibraryFragment.newInstance(new Bundle());
            addFragment(R.id.fl_main, gameLibraryFragment, "GameLibrary");
        }

        hideAllFragments();
        showFragment(gameLibraryFragment);

        tvMainBottomButtonGameLibrary.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_game_library_checked, 0, 0);
        tvMainBottomButtonGameLibrary.setTextColor(getResources().getColor(R.color.c_4789F2));
        currentTab = 2;
    }

    private static void resetBackPressedFlag() {
        backPressedOnce = false;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only empty fields are filled. A fragment reattached after the activity is recreated is
        // reused, instead of the show...Tab methods adding a second one.
        if (homeFragment == null && fragment instanceof HomeFragment)
            homeFragment = (HomeFragment) fragment;
        if (gameLibraryFragment == null && fragment instanceof GameLibraryFragment)
            gameLibraryFragment = (GameLibraryFragment) fragment;
        if (hopeListFragment == null && fragment instanceof HopeListFragment)
            hopeListFragment = (HopeListFragment) fragment;
        if (mineFragment == null && fragment instanceof MineFragment)
            mineFragment = (MineFragment) fragment;

    }

    @Override
    public void onBackPressed() {
        // The first press shows the hint and schedules the reset on the app's main handler after
        // 2000 ms; a second press before then finishes the activity.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtil.show("再按一次退出");
            AppContext.getInstance().getMainHandler().postDelayed(
                    () -> resetBackPressedFlag(),
                    2000
            );
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the phone-state request whatever the user chose, then asks for storage if it
        // is still missing; a 1002 result gets no follow-up.
        if (requestCode == 1001) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, mPermissionList, 1002);
            }
        }
    }

    public void hideAllFragments() {
        if (null != homeFragment)
            hideFragment(homeFragment);
        if (null != gameLibraryFragment)
            hideFragment(gameLibraryFragment);
        if (null != hopeListFragment)
            hideFragment(hopeListFragment);
        if (null != mineFragment)
            hideFragment(mineFragment);
    }

    @OnClick({R.id.tv_main_bottom_button_home
            ,R.id.tv_main_bottom_button_game_library
            ,R.id.tv_main_bottom_button_hope
            ,R.id.tv_main_bottom_button_mine})
    public void onViewClicked(View view) {
        // Three tabs set the status bar color and reset the buttons before showing their page. The
        // mine case leaves both to showMineTab, so when login is required the buttons and status
        // bar keep their current state.
        switch (view.getId()) {
            case R.id.tv_main_bottom_button_game_library:
                ScreenHelper.getInstance().setStatusBarColor(this, -1);
                resetBottomButtons();
                showGameLibraryTab();
                break;
            case R.id.tv_main_bottom_button_mine: {
                showMineTab();
                break;
            }
            case R.id.tv_main_bottom_button_home: {
                ScreenHelper.getInstance().setStatusBarColor(this, -1);
                resetBottomButtons();
                showHomeTab();
                break;
            }
            case R.id.tv_main_bottom_button_hope:
                ScreenHelper.getInstance().setStatusBarColor(this, -1);
                resetBottomButtons();
                showHopeTab();
                break;
        }
    }

    public void showMineTab() {
        // With no logged-in user, the login screen opens and nothing else changes, including
        // currentTab and the button styles.
        if (!UserManager.getInstance().isLogin()) {
            openActivity(LoginActivity.class);
            return;
        }
        if (null == mineFragment) {
            mineFragment = MineFragment.newInstance(new Bundle());
            addFragment(R.id.fl_main, mineFragment, "Mine");
        }
        hideAllFragments();
        showFragment(mineFragment);
        // The reset comes after the login check, and this tab styles the status bar with
        // setStatusBar instead of a color.
        resetBottomButtons();
        ScreenHelper.getInstance().setStatusBar(this);

        tvMainBottomButtonMine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_mine_checked, 0, 0);
        tvMainBottomButtonMine.setTextColor(getResources().getColor(R.color.c_4789F2));
        currentTab = 4;
    }

    public void showHomeTab() {
        //刷新当前Home页面的内容
        if (currentTab == 1 && null != homeFragment) {
            // Tapping home while it is already shown scrolls it to the top. When coming from
            // another tab, currentTab still holds that tab here, so no scroll happens. On first
            // launch homeFragment is null, so nothing scrolls even though currentTab starts at 1.
            homeFragment.scrollChildToTop();
        }

        if (null == homeFragment) {
            homeFragment = HomeFragment.newInstance(new Bundle());
            addFragment(R.id.fl_main, homeFragment, "Home");
        }
        hideAllFragments();
        showFragment(homeFragment);
        // Also reached from MineFragment after settings, where no click has reset the buttons.
        resetBottomButtons();

        tvMainBottomButtonHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_bottom_button_home_checked, 0, 0);
        tvMainBottomButtonHome.setTextColor(getResources().getColor(R.color.c_4789F2));
        currentTab = 1;
    }
}
