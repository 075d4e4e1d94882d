/*
 * Fills the seven view fields of a SearchNewsListAdapter.MyHolder from an inflated news row and
 * nulls them on unbind. Six fields are cast to their expected view types and the divider is taken
 * as a plain View. A missing id or a mismatched type throws during binding.
 */
package com.obvadex.tgbus.search.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class SearchNewsListAdapter$MyHolder_ViewBinding implements Unbinder {
  private SearchNewsListAdapter.MyHolder target;

  @UiThread
  public SearchNewsListAdapter$MyHolder_ViewBinding(SearchNewsListAdapter.MyHolder target, View source) {
    this.target = target;

    // Only visibility is set on the divider, so a plain View is enough.
    target.vItemNewsListLine = Utils.findRequiredView(source, R.id.v_item_news_list_line, "field 'vItemNewsListLine'");
    target.tvItemNewsListDetails = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_details, "field 'tvItemNewsListDetails'", TextView.class);
    target.tvItemNewsListFrom = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_from, "field 'tvItemNewsListFrom'", TextView.class);
    target.ivItemNewsListPic = Utils.findRequiredViewAsType(source, R.id.iv_item_news_list_pic, "field 'ivItemNewsListPic'", ImageView.class);
    target.tvItemNewsListCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_time, "field 'tvItemNewsListCreateTime'", TextView.class);
    target.tvItemNewsListCreateLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_like_count, "field 'tvItemNewsListCreateLikeCount'", TextView.class);
    // The whole-row container is a RelativeLayout and receives the row's click listener.
    target.llItemNewsList = Utils.findRequiredViewAsType(source, R.id.ll_item_news_list, "field 'llItemNewsList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewsListAdapter.MyHolder target = this.target;
    // A second unbind throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the row's views once unbound.
    target.vItemNewsListLine = null;
    target.tvItemNewsListDetails = null;
    target.tvItemNewsListFrom = null;
    target.ivItemNewsListPic = null;
    target.tvItemNewsListCreateTime = null;
    target.tvItemNewsListCreateLikeCount = null;
    target.llItemNewsList = null;
  }
}
