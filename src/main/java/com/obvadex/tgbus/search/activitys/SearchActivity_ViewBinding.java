/*
 * Binds SearchActivity's three view fields from the root view it is given, and clears them again
 * on unbind. findRequiredViewAsType throws if an id is absent or the view has another type, so a
 * layout change surfaces at bind time.
 */
package com.obvadex.tgbus.search.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.search.views.MySearchView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", MySearchView.class);
    target.serachFramelayoutGroup = Utils.findRequiredViewAsType(source, R.id.serach_framelayout_group, "field 'serachFramelayoutGroup'", FrameLayout.class);
    target.rlSelectGroup = Utils.findRequiredViewAsType(source, R.id.rl_select_group, "field 'rlSelectGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Unbinding twice throws; target is cleared first, so this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;
    target.serachFramelayoutGroup = null;
    target.rlSelectGroup = null;
  }
}
