package com.obvadex.base.views.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A scrollable tab strip over a ViewPager: one tab per page, titled from the adapter's
 * getPageTitle; a tap selects the page and a swipe selects the tab.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
