/*
 * Runs the home screen: an action bar with three icons above a tab strip bound to a view pager.
 * initData asks HomePresenter for tab names, and the presenter answers through showTabs, which
 * builds the pager's adapter, or through showStatus; onRetry asks again. Side-icon clicks arrive
 * in onViewClicked, and scrollChildToTop lets the host reach the recommend page inside the pager.
 */
package com.obvadex.tgbus.home.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.fragments.BaseFragment;
import com.obvadex.tgbus.home.presenter.HomePresenter;
import com.obvadex.tgbus.home.presenter.HomeView;
import com.obvadex.tgbus.home.activitys.MainActivity;
import com.obvadex.tgbus.home.adapters.HomePagerAdapter;
import com.obvadex.tgbus.search.activitys.SearchActivity;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView {

    @BindView(R.id.iv_actionbar_common_left)
    ImageView ivActionbarCommonLeft;
    @BindView(R.id.iv_actionbar_common_title)
    ImageView ivActionbarCommonTitle;
    @BindView(R.id.iv_actionbar_common_right)
    ImageView ivActionbarCommonRight;
    @BindView(R.id.stl_home)
    SlidingTabLayout stlHome;
    @BindView(R.id.vp_home)
    ViewPager vpHome;

    /**
     * Fallback labels used when no tab names arrive; the array's length also sets the pager's
     * offscreen limit.
     */
    private String[] tabTitles = new String[]{"推荐", "PS4", "XBOX ONE", "SWITCH", "科技"};


    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_home;
    }

    @Override
    public void initData(Bundle bundle) {
        ((HomePresenter) getPresenter()).loadTabs();
    }


    /**
     * Each call builds a new adapter, so a retry replaces the pages. A null or empty list gives
     * the five fixed labels; otherwise the first fixed label is inserted at the front of the
     * received list itself, so three received names yield four tabs.
     */
    @Override
    public void showTabs(List<String> datas) {
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager());
        if (ListUtils.isEmpty(datas)) {
            adapter.setTabNames(tabTitles);
        } else {
            datas.add(0, "推荐");
            adapter.setTabTitles(datas);
        }
        // Pages kept alive on each side: five, the fixed array's length, whichever list was used.
        vpHome.setOffscreenPageLimit(tabTitles.length);
        vpHome.setAdapter(adapter);
        stlHome.setViewPager(vpHome);
    }

    @Override
    public void showStatus(int status) {
        showState(status);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The error page's retry asks for the tabs again.
        ((HomePresenter) getPresenter()).loadTabs();
    }

    /**
     * Sets the three action-bar images and shows them; only the left and right icons handle
     * clicks.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivActionbarCommonLeft.setImageResource(R.drawable.icon_home_mine);
        ivActionbarCommonTitle.setImageResource(R.drawable.icon_home_title);
        ivActionbarCommonRight.setImageResource(R.drawable.icon_home_search);

        ivActionbarCommonLeft.setVisibility(View.VISIBLE);
        ivActionbarCommonTitle.setVisibility(View.VISIBLE);
        ivActionbarCommonRight.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to newPresenter, which is protected so a subclass can supply another
     * HomePresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter(getActivity(), this, getLogTag());
    }


    /**
     * The left icon opens the mine tab only when the host is a MainActivity; the right icon opens
     * search.
     */
    @OnClick({R.id.iv_actionbar_common_left, R.id.iv_actionbar_common_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_common_left:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showMineTab();
                }
                break;
            case R.id.iv_actionbar_common_right:
                startPage(SearchActivity.class);
                break;
        }
    }


    /**
     * 滚动到顶部刷新
     */
    @SuppressLint("RestrictedApi")
    public void scrollChildToTop() {
        // Asks each RecommendFragment among the pager's child fragments to show its refresh header
        // and scroll up; other pages are left alone.
        FragmentManager fm = getChildFragmentManager();
        if (fm != null && fm.getFragments() != null && fm.getFragments().size() > 0) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof RecommendFragment) {
                    ((RecommendFragment) fragment).refreshHeadAndScrollTop();
                }
            }
        }
    }

}
