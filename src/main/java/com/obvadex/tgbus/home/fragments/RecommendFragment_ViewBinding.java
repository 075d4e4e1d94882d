/*
 * Assigns RecommendFragment's list view from its layout when constructed, failing if the view is
 * missing or of another type, and clears it again on unbind.
 */
package com.obvadex.tgbus.home.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.yrcvFragmentRecommends = Utils.findRequiredViewAsType(source, R.id.yrcv_fragment_recommends, "field 'yrcvFragmentRecommends'", YRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yrcvFragmentRecommends = null;
  }
}
