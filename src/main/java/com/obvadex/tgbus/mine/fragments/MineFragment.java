/*
 * Builds the personal center screen: a header with the user's avatar, name and ID above a two-tab
 * pager of news collections and game collections. initData fills the pager, then listens to the
 * AppBarLayout's offset, showing a placeholder one status bar high once the header has scrolled
 * past a threshold and hiding it below that. onResume reloads the header from UserManager, so
 * changes made elsewhere show on return. The settings icon opens the login page for users who are
 * not logged in, and otherwise opens settings with request code 100. An OK result for that code
 * switches a hosting MainActivity to its home tab.
 */
package com.obvadex.tgbus.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.adapters.TabLayoutPageAdapter;
import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.user.UserManager;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.common.utils.ScreenUtils;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.login.activitys.LoginActivity;
import com.obvadex.tgbus.mine.activitys.UserSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Fragment
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_fragment_mine_avatar)
    ImageView ivFragmentMineAvatar;
    @BindView(R.id.tv_fragment_mine_name)
    TextView tvFragmentMineName;
    @BindView(R.id.tv_fragment_mine_id)
    TextView tvFragmentMineId;
    @BindView(R.id.stl_fragment_mine)
    SlidingTabLayout stlFragmentMine;
    @BindView(R.id.vp_fragment_mine)
    ViewPager vpFragmentMine;
    @BindView(R.id.abl_fragment_mine)
    AppBarLayout ablFragmentMine;
    @BindView(R.id.ll_fragment_mine_status_bar)
    LinearLayout llFragmentMineStatusBar;
    /**
     * Paired by index with the fragments added in initViewPager: the first title goes with the
     * news list, the second with the game list, so both orders must stay in step.
     */
    private String[] tabTitles = {"收藏", "游戏单"};
    /**
     * Filled by initViewPager and handed with tabTitles to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    // 显示状态栏占位的滚动距离阈值，单位 dp
    private int scrollThresholdDp = 199;

    public static MineFragment newInstance(Bundle bundle) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useStateLayout() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_mine;
    }

    /**
     * @param appBarLayout 发生偏移的AppBarLayout
     * @param verticalOffset 当前滚动位置,使用负数表示向上移动
     */
    private void updateStatusBarVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // Despite its name this value is in pixels. For example, if dpToPx gives 398 px and the
        // status bar is 48 px, status is -verticalOffset - 350. The placeholder then shows once
        // the header has moved up by 350 px or more, that is verticalOffset <= -350.
        int distanceDp = ScreenUtils.getInstance().dpToPx(getActivity(), scrollThresholdDp);
        int status = -verticalOffset - (distanceDp - ScreenUtils.getInstance().getStatusBarHeight(getActivity()));
        if (status >= 0) {
            // The listener fires on every scroll step, so these early returns keep the layout
            // params from being rebuilt and the visibility from being reset each time.
            if (llFragmentMineStatusBar.getVisibility() == View.VISIBLE) {
                //状态栏已经显示了啊,没必要重复显示
                return;
            }

            // Height equals the status bar height, so the placeholder fills exactly the strip the
            // status bar covers.
            AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getInstance().getStatusBarHeight(getActivity()));
            llFragmentMineStatusBar.setLayoutParams(layoutParams);
            llFragmentMineStatusBar.setVisibility(View.VISIBLE);
        } else {
            if (llFragmentMineStatusBar.getVisibility() == View.GONE) {
                //状态栏已经隐藏了啊,没必要重复隐藏
                return;
            }
            // Below the threshold the placeholder is removed from layout entirely, not just made
            // invisible.
            llFragmentMineStatusBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
        // 监听AppBarLayout的偏移,切换状态栏占位的显示
        ablFragmentMine.addOnOffsetChangedListener(this::updateStatusBarVisibility);
    }

    /**
     * Reads the avatar path, name and id from UserManager on each call, so the header shows
     * whatever state it holds when the fragment resumes.
     */
    private void updateUserInfo() {
        //用户头像
        ImageRequest imageRequest = new ImageRequest
                .Builder(ivFragmentMineAvatar, ImageUrlUtils.getImageUrl(UserManager.getInstance().getAvatarPath()))
                .circle(true)
                .placeholder(R.drawable.icon_default_avatar)
                .error(R.drawable.icon_default_avatar)
                .build();

        // The default avatar serves both while loading and when loading fails, and circle(true)
        // asks for a round crop.
        ImageLoader.getInstance().load(this, imageRequest);
        //用户名
        tvFragmentMineName.setText(UserManager.getInstance().getUserName());
        //用户ID
        tvFragmentMineId.setText("ID:" + UserManager.getInstance().getUserId());
    }
    /**
     * Must run before the tab strip can show tabs, because setViewPager links the strip to a pager
     * that already has its adapter.
     */
    private void initViewPager() {
        fragments.add(MyCollectionsListFragment.newInstance(new Bundle()));
        fragments.add(MyCollectionGameListFragment.newInstance(new Bundle()));
        // The adapter is given the host activity's fragment manager rather than this fragment's
        // child manager.
        TabLayoutPageAdapter adapter = new TabLayoutPageAdapter(getActivity().getSupportFragmentManager());
        adapter.setData(tabTitles, fragments);
        vpFragmentMine.setAdapter(adapter);
        stlFragmentMine.setViewPager(vpFragmentMine);
    }

    /**
     * 即当前Fragment被replace或者add时才会被调用
     * 在hide和show时不会被调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings or login page, so the
        // header picks up a changed avatar or name.
        updateUserInfo();
    }

    @OnClick(R.id.iv_fragment_mine_setting)
    public void onViewClicked(View view) {
        // Only the settings icon is bound to this handler, so the check matches every click that
        // reaches it.
        if (view.getId() == R.id.iv_fragment_mine_setting) {
            if (!UserManager.getInstance().isLogin()) {
                // The login page is started without a request code, so returning from it never
                // reaches onActivityResult's code-100 branch.
                startPage(LoginActivity.class);
                return;
            }
            //进入用户设置界面
            startPageForResult(UserSettingActivity.class, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening settings; the two must match for this branch
        // to run.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // On any other host activity the OK result is ignored.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showHomeTab();
            }
        }
    }
}
