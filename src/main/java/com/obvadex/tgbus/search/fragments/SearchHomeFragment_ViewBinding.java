/*
 * Connects SearchHomeFragment's rcvSearchHistory and rcvHotsearchGame fields to the RecyclerViews
 * at R.id.rcv_search_history and R.id.rcv_hotsearch_game in the source view, and nulls both on
 * unbind. unbind clears target before releasing the fields, so a second unbind throws
 * IllegalStateException instead of touching the fragment again.
 */
package com.obvadex.tgbus.search.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class SearchHomeFragment_ViewBinding implements Unbinder {
  private SearchHomeFragment target;

  @UiThread
  public SearchHomeFragment_ViewBinding(SearchHomeFragment target, View source) {
    this.target = target;

    target.rcvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rcv_search_history, "field \'rcvSearchHistory\'", RecyclerView.class);
    target.rcvHotsearchGame = Utils.findRequiredViewAsType(source, R.id.rcv_hotsearch_game, "field \'rcvHotsearchGame\'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSearchHistory = null;
    target.rcvHotsearchGame = null;
  }
}
