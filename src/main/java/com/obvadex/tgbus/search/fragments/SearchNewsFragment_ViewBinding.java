/*
 * Connects SearchNewsFragment's rcvSearchNews field to the YRecyclerView at R.id.rcv_search_news
 * in the source view, and clears it on unbind. Because target is nulled on the first unbind, any
 * later call throws IllegalStateException.
 */
package com.obvadex.tgbus.search.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.views.recyclerview.view.YRecyclerView;

public class SearchNewsFragment_ViewBinding implements Unbinder {
  private SearchNewsFragment target;

  @UiThread
  public SearchNewsFragment_ViewBinding(SearchNewsFragment target, View source) {
    this.target = target;

    target.rcvSearchNews = Utils.findRequiredViewAsType(source, R.id.rcv_search_news, "field \'rcvSearchNews\'", YRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSearchNews = null;
  }
}
