/*
 * Connects a NewsListImageHoler to the views of its item layout. The constructor looks up four
 * views by id inside the given root view, checks each against the expected class and stores it in
 * the holder's field. unbind later nulls those same fields. The holder is kept in target between
 * the two calls, so each binding can be unbound once.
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

public class ChannelNewsListAdapter$NewsListImageHoler_ViewBinding implements Unbinder {
  private ChannelNewsListAdapter.NewsListImageHoler target;

  @UiThread
  public ChannelNewsListAdapter$NewsListImageHoler_ViewBinding(ChannelNewsListAdapter.NewsListImageHoler target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view has another class; the
    // quoted text names the field in that error.
    target.ivMutileTypeImagePic = Utils.findRequiredViewAsType(source, R.id.iv_mutile_type_image_pic, "field 'ivMutileTypeImagePic'", ImageView.class);
    target.tvMutileTypeImageLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_image_like_count, "field 'tvMutileTypeImageLikeCount'", TextView.class);
    target.tvMutileTypeImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_image_title, "field 'tvMutileTypeImageTitle'", TextView.class);
    target.cvMutileTypeImageNews = Utils.findRequiredViewAsType(source, R.id.cv_mutile_type_image_news, "field 'cvMutileTypeImageNews'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelNewsListAdapter.NewsListImageHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMutileTypeImagePic = null;
    target.tvMutileTypeImageLikeCount = null;
    target.tvMutileTypeImageTitle = null;
    target.cvMutileTypeImageNews = null;
  }
}
