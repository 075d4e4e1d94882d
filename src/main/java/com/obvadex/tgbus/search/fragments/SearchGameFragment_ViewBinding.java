/*
 * Connects SearchGameFragment's rcvSearchGame field to the R.id.rcv_search_game view, looked up in
 * the source view as a YRecyclerView, and clears it on unbind. unbind works only once: it nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.obvadex.tgbus.search.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;

public class SearchGameFragment_ViewBinding implements Unbinder {
  private SearchGameFragment target;

  @UiThread
  public SearchGameFragment_ViewBinding(SearchGameFragment target, View source) {
    this.target = target;

    target.rcvSearchGame = Utils.findRequiredViewAsType(source, R.id.rcv_search_game, "field \'rcvSearchGame\'", YRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSearchGame = null;
  }
}
