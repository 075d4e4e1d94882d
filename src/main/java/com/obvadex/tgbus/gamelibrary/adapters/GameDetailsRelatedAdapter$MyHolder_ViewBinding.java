/*
 * Binds MyHolder's seven view fields to the views with matching ids in the item view, and clears
 * them again on unbind. The constructor looks up each id with Butter Knife's Utils helpers, which
 * fail when a view is absent, and the typed variant also checks the view's class. unbind nulls the
 * fields and can succeed only once per binding.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameDetailsRelatedAdapter$MyHolder_ViewBinding implements Unbinder {
  private GameDetailsRelatedAdapter.MyHolder target;

  @UiThread public GameDetailsRelatedAdapter$MyHolder_ViewBinding(
      GameDetailsRelatedAdapter.MyHolder target, View source) {
    this.target = target;

    // Looked up as a plain View, so no class check is made. The quoted string names the field in
    // the error raised when the id is missing.
    target.vItemNewsListLine = Utils.findRequiredView(source, R.id.v_item_news_list_line, "field 'vItemNewsListLine'");
    target.tvItemNewsListDetails =
        Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_details, "field 'tvItemNewsListDetails'",
            TextView.class);
    target.tvItemNewsListFrom =
        Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_from, "field 'tvItemNewsListFrom'", TextView.class);
    target.ivItemNewsListPic =
        Utils.findRequiredViewAsType(source, R.id.iv_item_news_list_pic, "field 'ivItemNewsListPic'", ImageView.class);
    target.tvItemNewsListCreateTime =
        Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_time, "field 'tvItemNewsListCreateTime'",
            TextView.class);
    target.tvItemNewsListCreateLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_like_count, "field 'tvItemNewsListCreateLikeCount'",
            TextView.class);
    target.llItemNewsList =
        Utils.findRequiredViewAsType(source, R.id.ll_item_news_list, "field 'llItemNewsList'", RelativeLayout.class);
  }

  @Override @CallSuper public void unbind() {
    GameDetailsRelatedAdapter.MyHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the holder.
    this.target = null;

    target.vItemNewsListLine = null;
    target.tvItemNewsListDetails = null;
    target.tvItemNewsListFrom = null;
    target.ivItemNewsListPic = null;
    target.tvItemNewsListCreateTime = null;
    target.tvItemNewsListCreateLikeCount = null;
    target.llItemNewsList = null;
  }
}
