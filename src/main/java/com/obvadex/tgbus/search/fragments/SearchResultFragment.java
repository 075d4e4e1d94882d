/*
 * Hosts the result tabs for one keyword: a ViewPager holding the game and news result fragments,
 * labelled by a SlidingTabLayout. initData copies the "search" argument into a new Bundle that
 * both tab fragments share, so each one starts its own first-page request with the same keyword.
 */
package com.obvadex.tgbus.search.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.obvadex.base.adapters.TabLayoutPageAdapter;
import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {
    @BindView(R.id.stl_fragment_mine)
    SlidingTabLayout stlFragmentMine;
    @BindView(R.id.vp_activity_search)
    ViewPager vpActivitySearch;

    /**
     * Titles pair with tabFragments by position: the first title labels SearchGameFragment and the
     * second SearchNewsFragment, so both need the same length and order.
     */
    private String[] tabTitles = {"游戏", "文章"};
    private List<Fragment> tabFragments = new ArrayList<>();
    private String keyword;

    public static SearchResultFragment newInstance(Bundle args) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(args);

        return searchResultFragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            keyword = (String) bundle.get("search");
        }

        Bundle tabArgs = new Bundle();
        tabArgs.putString("search", keyword);

        tabFragments.add(SearchGameFragment.newInstance(tabArgs));
        tabFragments.add(SearchNewsFragment.newInstance(tabArgs));

        // The pager adapter is built on the activity's fragment manager, not on a child manager of
        // this fragment.
        TabLayoutPageAdapter tabLayoutPageAdapter = new TabLayoutPageAdapter(getActivity().getSupportFragmentManager());
        tabLayoutPageAdapter.setData(tabTitles, tabFragments);
        vpActivitySearch.setAdapter(tabLayoutPageAdapter);
        stlFragmentMine.setViewPager(vpActivitySearch);

        // State 1 is set only after the tabs and pager are wired.
        showState(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

}
