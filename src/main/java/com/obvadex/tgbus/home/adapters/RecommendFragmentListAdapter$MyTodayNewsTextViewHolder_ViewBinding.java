/*
 * Binds the text-style "today" news row: description, source, picture, time, like count and the
 * ConstraintLayout container. bindTodayTextNews fills them for the information entries after the
 * first, and unbind nulls all six after checking that it has not already run.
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

public class RecommendFragmentListAdapter$MyTodayNewsTextViewHolder_ViewBinding implements Unbinder {
  private RecommendFragmentListAdapter.MyTodayNewsTextViewHolder target;

  @UiThread
  public RecommendFragmentListAdapter$MyTodayNewsTextViewHolder_ViewBinding(
      RecommendFragmentListAdapter.MyTodayNewsTextViewHolder target, View source) {
    this.target = target;

    // This TextView receives the entry's title; the adapter has no separate description value for
    // it.
    target.tvMutileTypeTextNewsDesc = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_desc, "field 'tvMutileTypeTextNewsDesc'", TextView.class);
    // Shows only the first author of the entry, or an empty string when the author list is null or
    // empty.
    target.tvMutileTypeTextNewsFrom = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_from, "field 'tvMutileTypeTextNewsFrom'", TextView.class);
    target.ivMutileTypeTextNewsPic = Utils.findRequiredViewAsType(source, R.id.iv_mutile_type_text_news_pic, "field 'ivMutileTypeTextNewsPic'", ImageView.class);
    // Receives the entry's date after it has passed through DateFormatter and then
    // StringFormatter.
    target.tvMutileTypeTextNewsCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_create_time, "field 'tvMutileTypeTextNewsCreateTime'", TextView.class);
    target.tvMutileTypeTextNewsLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_like_count, "field 'tvMutileTypeTextNewsLikeCount'", TextView.class);
    // The container is where the adapter attaches the click listener that calls onNewsClick with
    // this row's entry.
    target.llMutileTypeTextNews = Utils.findRequiredViewAsType(source, R.id.ll_mutile_type_text_news, "field 'llMutileTypeTextNews'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading target into a local lets the fields be cleared below after this.target has already
    // been set to null.
    RecommendFragmentListAdapter.MyTodayNewsTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMutileTypeTextNewsDesc = null;
    target.tvMutileTypeTextNewsFrom = null;
    target.ivMutileTypeTextNewsPic = null;
    target.tvMutileTypeTextNewsCreateTime = null;
    target.tvMutileTypeTextNewsLikeCount = null;
    target.llMutileTypeTextNews = null;
  }
}
