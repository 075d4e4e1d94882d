/*
 * Provides the fragments behind the home tabs. The first tab is always a RecommendFragment, and
 * every other tab is a NewsListFragment that receives its tab name under the "tabName" argument.
 * Tab names come from tabTitles when that list has entries, otherwise from the tabNames array. The
 * count and the page titles follow the same choice.
 */
package com.obvadex.tgbus.home.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvadex.base.utils.ListUtils;
import com.obvadex.tgbus.home.fragments.NewsListFragment;
import com.obvadex.tgbus.home.fragments.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabNames = new String[0];

    private List<String> tabTitles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The setters only store the value and do not notify the pager themselves.
     */
    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
    }

    public void setTabNames(String[] tabNames) {
        this.tabNames = tabNames;
    }

    @Override
    public int getCount() {
        if (ListUtils.isEmpty(tabTitles)) {
            return tabNames.length;
        }
        return tabTitles.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return RecommendFragment.newInstance(new Bundle());
        } else {
            //新的fragment
            Bundle bundle = new Bundle();
            // For example, with tabTitles empty and a tabNames array of length 3, position 2 is
            // named tabNames[2].
            String currentTabName = ListUtils.isEmpty(tabTitles) ?
                    tabNames[position] : tabTitles.get(position);
            bundle.putString("tabName", currentTabName);
            return NewsListFragment.newInstance(bundle);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ListUtils.isEmpty(tabTitles)) {
            return tabNames[position];
        } else {
            return tabTitles.get(position);
        }
    }
}
