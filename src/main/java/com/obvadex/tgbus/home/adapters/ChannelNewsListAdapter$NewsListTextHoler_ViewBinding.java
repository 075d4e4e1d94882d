/*
 * Connects a NewsListTextHoler to the seven views of its item layout, looking each up by id under
 * the given root and storing it in the matching holder field; unbind nulls them again. All but the
 * divider line are checked against their class before being stored. The divider is kept as a plain
 * View. target is the only state and links the constructor to the later unbind.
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

public class ChannelNewsListAdapter$NewsListTextHoler_ViewBinding implements Unbinder {
  private ChannelNewsListAdapter.NewsListTextHoler target;

  @UiThread
  public ChannelNewsListAdapter$NewsListTextHoler_ViewBinding(ChannelNewsListAdapter.NewsListTextHoler target,
      View source) {
    this.target = target;

    // Uses the untyped lookup because the field is declared as View; it still fails when the id is
    // missing from source.
    target.vMutileTypeTextNewsLine = Utils.findRequiredView(source, R.id.v_mutile_type_text_news_line, "field 'vMutileTypeTextNewsLine'");
    target.tvMutileTypeTextNewsDesc = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_desc, "field 'tvMutileTypeTextNewsDesc'", TextView.class);
    target.tvMutileTypeTextNewsFrom = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_from, "field 'tvMutileTypeTextNewsFrom'", TextView.class);
    target.ivMutileTypeTextNewsPic = Utils.findRequiredViewAsType(source, R.id.iv_mutile_type_text_news_pic, "field 'ivMutileTypeTextNewsPic'", ImageView.class);
    target.tvMutileTypeTextNewsCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_create_time, "field 'tvMutileTypeTextNewsCreateTime'", TextView.class);
    target.tvMutileTypeTextNewsLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_mutile_type_text_news_like_count, "field 'tvMutileTypeTextNewsLikeCount'", TextView.class);
    target.llMutileTypeTextNews = Utils.findRequiredViewAsType(source, R.id.ll_mutile_type_text_news, "field 'llMutileTypeTextNews'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelNewsListAdapter.NewsListTextHoler target = this.target;
    // target is cleared before the fields, so a repeated unbind finds null and throws here instead
    // of acting on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMutileTypeTextNewsLine = null;
    target.tvMutileTypeTextNewsDesc = null;
    target.tvMutileTypeTextNewsFrom = null;
    target.ivMutileTypeTextNewsPic = null;
    target.tvMutileTypeTextNewsCreateTime = null;
    target.tvMutileTypeTextNewsLikeCount = null;
    target.llMutileTypeTextNews = null;
  }
}
