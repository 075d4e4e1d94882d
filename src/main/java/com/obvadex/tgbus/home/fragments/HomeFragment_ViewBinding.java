/*
 * Connects HomeFragment's annotated fields to the views in its layout and routes clicks on the
 * left and right action-bar icons to onViewClicked. The constructor looks up each view and fails
 * if one is absent or of the wrong type, and unbind later undoes every assignment. The constructor
 * must run first, and unbind may run only once.
 */
package com.obvadex.tgbus.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View leftActionView;

  private View rightActionView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbar_common_left, "field 'ivActionbarCommonLeft' and method 'onViewClicked'");
    target.ivActionbarCommonLeft = Utils.castView(view, R.id.iv_actionbar_common_left, "field 'ivActionbarCommonLeft'", ImageView.class);
    leftActionView = view;
    // Debounced listener: the click is forwarded to the fragment, where the view's id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title image gets no listener, so no reference to it is kept.
    target.ivActionbarCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_common_title, "field 'ivActionbarCommonTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_common_right, "field 'ivActionbarCommonRight' and method 'onViewClicked'");
    target.ivActionbarCommonRight = Utils.castView(view, R.id.iv_actionbar_common_right, "field 'ivActionbarCommonRight'", ImageView.class);
    rightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stlHome = Utils.findRequiredViewAsType(source, R.id.stl_home, "field 'stlHome'", SlidingTabLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarCommonLeft = null;
    target.ivActionbarCommonTitle = null;
    target.ivActionbarCommonRight = null;
    target.stlHome = null;
    target.vpHome = null;

    leftActionView.setOnClickListener(null);
    leftActionView = null;
    rightActionView.setOnClickListener(null);
    rightActionView = null;
  }
}
