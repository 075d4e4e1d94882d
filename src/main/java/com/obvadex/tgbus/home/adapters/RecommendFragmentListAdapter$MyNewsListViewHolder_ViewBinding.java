/*
 * Binds the eight views of one news-list row to the holder and clears them on unbind. bindNewsItem
 * depends on these: it shows the header text only on the first news row, writes the title,
 * picture, time, first author and like count, and puts the click listener on the ConstraintLayout
 * container.
 */
package com.obvadex.tgbus.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class RecommendFragmentListAdapter$MyNewsListViewHolder_ViewBinding implements Unbinder {
  private RecommendFragmentListAdapter.MyNewsListViewHolder target;

  @UiThread
  public RecommendFragmentListAdapter$MyNewsListViewHolder_ViewBinding(
      RecommendFragmentListAdapter.MyNewsListViewHolder target, View source) {
    this.target = target;

    // The field named llRecommendGameNewsList holds the TextView with id
    // tv_recommend_game_news_list; bindNewsItem hides it on every news row except the one at news
    // index 0.
    target.llRecommendGameNewsList = Utils.findRequiredViewAsType(source, R.id.tv_recommend_game_news_list, "field 'llRecommendGameNewsList'", TextView.class);
    // Looked up as a plain View without a cast, because the field is declared as View; the adapter
    // never writes to it.
    target.vItemNewsListLine = Utils.findRequiredView(source, R.id.v_item_news_list_line, "field 'vItemNewsListLine'");
    target.tvItemNewsListDetails = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_details, "field 'tvItemNewsListDetails'", TextView.class);
    target.tvItemNewsListFrom = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_from, "field 'tvItemNewsListFrom'", TextView.class);
    target.ivItemNewsListPic = Utils.findRequiredViewAsType(source, R.id.iv_item_news_list_pic, "field 'ivItemNewsListPic'", ImageView.class);
    target.tvItemNewsListCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_time, "field 'tvItemNewsListCreateTime'", TextView.class);
    target.tvItemNewsListCreateLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_like_count, "field 'tvItemNewsListCreateLikeCount'", TextView.class);
    target.llItemNewsList = Utils.findRequiredViewAsType(source, R.id.ll_item_news_list, "field 'llItemNewsList'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // As in the other row bindings, target is cleared on the first call, so a repeated unbind
    // throws IllegalStateException.
    RecommendFragmentListAdapter.MyNewsListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecommendGameNewsList = null;
    target.vItemNewsListLine = null;
    target.tvItemNewsListDetails = null;
    target.tvItemNewsListFrom = null;
    target.ivItemNewsListPic = null;
    target.tvItemNewsListCreateTime = null;
    target.tvItemNewsListCreateLikeCount = null;
    target.llItemNewsList = null;
  }
}
