/*
 * Connects MineFragment's views to its fields and routes settings-icon clicks to onViewClicked.
 * The constructor looks up each view in source by id and casts it to the field's type. unbind
 * reverses this: it clears the fields and the click listener so the fragment stops holding the
 * views. unbind works once; a second call throws.
 */
package com.obvadex.tgbus.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View settingView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type fails here instead of
    // leaving the field null.
    target.ivFragmentMineAvatar = Utils.findRequiredViewAsType(source, R.id.iv_fragment_mine_avatar, "field 'ivFragmentMineAvatar'", ImageView.class);
    target.tvFragmentMineName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_name, "field 'tvFragmentMineName'", TextView.class);
    target.tvFragmentMineId = Utils.findRequiredViewAsType(source, R.id.tv_fragment_mine_id, "field 'tvFragmentMineId'", TextView.class);
    target.stlFragmentMine = Utils.findRequiredViewAsType(source, R.id.stl_fragment_mine, "field 'stlFragmentMine'", SlidingTabLayout.class);
    target.vpFragmentMine = Utils.findRequiredViewAsType(source, R.id.vp_fragment_mine, "field 'vpFragmentMine'", ViewPager.class);
    target.ablFragmentMine = Utils.findRequiredViewAsType(source, R.id.abl_fragment_mine, "field 'ablFragmentMine'", AppBarLayout.class);
    target.llFragmentMineStatusBar = Utils.findRequiredViewAsType(source, R.id.ll_fragment_mine_status_bar, "field 'llFragmentMineStatusBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_fragment_mine_setting, "method 'onViewClicked'");
    settingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick double taps on the settings
    // icon reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so any later unbind finds null and throws
    // instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFragmentMineAvatar = null;
    target.tvFragmentMineName = null;
    target.tvFragmentMineId = null;
    target.stlFragmentMine = null;
    target.vpFragmentMine = null;
    target.ablFragmentMine = null;
    target.llFragmentMineStatusBar = null;

    // Detaching the listener removes the only reference from the view back to the fragment through
    // the anonymous class.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
