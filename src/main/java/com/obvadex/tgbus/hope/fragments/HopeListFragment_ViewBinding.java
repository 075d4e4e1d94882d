/*
 * Binds the fragment's title text, bottom line and list view by id from the given source view, and
 * clears them on unbind. unbind runs once; a second call throws because the target was already
 * cleared. The fields it nulls must match those the constructor fills.
 */
package com.obvadex.tgbus.hope.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class HopeListFragment_ViewBinding implements Unbinder {
  private HopeListFragment target;

  @UiThread
  public HopeListFragment_ViewBinding(HopeListFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is absent from source; the typed ones also cast to the given
    // class.
    target.tvActionbarCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_common_title, "field 'tvActionbarCommonTitle'", TextView.class);
    target.vActionbarCommonBottomLine = Utils.findRequiredView(source, R.id.v_actionbar_common_bottom_line, "field 'vActionbarCommonBottomLine'");
    target.rcvFragmentHopeList = Utils.findRequiredViewAsType(source, R.id.rcv_fragment_hope_list, "field 'rcvFragmentHopeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HopeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionbarCommonTitle = null;
    target.vActionbarCommonBottomLine = null;
    target.rcvFragmentHopeList = null;
  }
}
