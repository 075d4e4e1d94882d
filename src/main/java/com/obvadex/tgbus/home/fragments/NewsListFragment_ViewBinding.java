/*
 * Assigns NewsListFragment's list view from its layout when constructed, failing if the view is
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

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.yrcvFragmentNewsList = Utils.findRequiredViewAsType(source, R.id.yrcv_fragment_news_list, "field 'yrcvFragmentNewsList'", YRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yrcvFragmentNewsList = null;
  }
}
