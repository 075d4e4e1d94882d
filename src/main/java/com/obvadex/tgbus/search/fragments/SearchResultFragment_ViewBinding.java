/*
 * Connects SearchResultFragment's stlFragmentMine and vpActivitySearch fields to the
 * SlidingTabLayout at R.id.stl_fragment_mine and the ViewPager at R.id.vp_activity_search, and
 * releases both on unbind. The first unbind nulls target, so any later call throws
 * IllegalStateException rather than clearing the fields again.
 */
package com.obvadex.tgbus.search.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.stlFragmentMine = Utils.findRequiredViewAsType(source, R.id.stl_fragment_mine, "field \'stlFragmentMine\'", SlidingTabLayout.class);
    target.vpActivitySearch = Utils.findRequiredViewAsType(source, R.id.vp_activity_search, "field \'vpActivitySearch\'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlFragmentMine = null;
    target.vpActivitySearch = null;
  }
}
