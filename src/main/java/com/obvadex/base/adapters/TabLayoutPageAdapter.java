/*
 * Tab pager that serves the fragments and titles given to setData, adding each fragment's page
 * index to its arguments before handing it out.
 */
package com.obvadex.base.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvadex.base.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页适配器
 */
public class TabLayoutPageAdapter extends FragmentStatePagerAdapter {
    // title资源
    private String[] titles = new String[]{};
    // fragments
    private List<Fragment> fragments = new ArrayList<Fragment>();
    // 动态设置title
    private List<String> dynamicTitles = new ArrayList<>();

    public TabLayoutPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(String[] titles, List<Fragment> fragments) {
        // Keeps the caller's array and list as given rather than copies.
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A non-empty dynamicTitles takes precedence over titles; fragments must hold at least as
        // many entries as the count, or getItem throws.
        if (ListUtils.isEmpty(dynamicTitles)) {
            return titles.length;
        } else {
            return dynamicTitles.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // 这里取得bundle可能有值，也可能为空，看传入fragment是否设置了返回了bundle
        Bundle bundle = fragments.get(position).getArguments() != null ? fragments.get(position).getArguments() : new Bundle();
        // Existing arguments are kept and gain key position, e.g. the third page gets 2.
        bundle.putInt("position", position);
        fragments.get(position).setArguments(bundle);
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ListUtils.isEmpty(dynamicTitles)) {
            return titles[position];
        } else {
            return dynamicTitles.get(position);
        }
    }

}
