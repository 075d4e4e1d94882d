/*
 * Binds the single-image "today" news row: picture, like count, title and the ConstraintLayout
 * container that receives clicks. bindTodayImageNews fills these for the first information entry,
 * and unbind nulls them after a one-time check on target.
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

public class RecommendFragmentListAdapter$MyTodayNewImageViewHolder_ViewBinding implements Unbinder {
  private RecommendFragmentListAdapter.MyTodayNewImageViewHolder target;

  @UiThread
  public RecommendFragmentListAdapter$MyTodayNewImageViewHolder_ViewBinding(
      RecommendFragmentListAdapter.MyTodayNewImageViewHolder target, View source) {
    this.target = target;

    // This ImageView is the load target of the ImageRequest built in bindTodayImageNews, so it
    // must be found before the first bind.
    target.ivMutileTypeImagePic = Utils.findRequiredViewAsType(source, R.id.iv_mutile_type_image_pic, "field 'ivMutileTypeImagePic'", ImageView.class);
    target.tvMutileTypeImageLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_image_like_count, "field 'tvMutileTypeImageLikeCount'", TextView.class);
    target.tvMutileTypeImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_image_title, "field 'tvMutileTypeImageTitle'", TextView.class);
    // This container carries the click listener that forwards the row's news entry to onNewsClick.
    target.cvMutileTypeImageNews = Utils.findRequiredViewAsType(source, R.id.cv_mutile_type_image_news, "field 'cvMutileTypeImageNews'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecommendFragmentListAdapter.MyTodayNewImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes every later unbind on this object throw.
    this.target = null;

    target.ivMutileTypeImagePic = null;
    target.tvMutileTypeImageLikeCount = null;
    target.tvMutileTypeImageTitle = null;
    target.cvMutileTypeImageNews = null;
  }
}
