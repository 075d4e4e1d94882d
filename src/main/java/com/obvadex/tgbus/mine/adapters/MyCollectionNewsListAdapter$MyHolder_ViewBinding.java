/*
 * Connects a MyCollectionNewsListAdapter.MyHolder to the views inside its news row layout, and
 * later releases them. The constructor looks up each view by id in the source view and stores it
 * in the matching holder field, and unbind sets those fields back to null. A second unbind throws,
 * because the first one clears the target reference.
 */
package com.obvadex.tgbus.mine.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class MyCollectionNewsListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which marks the binding as already released.
   */
  private MyCollectionNewsListAdapter.MyHolder target;

  @UiThread
  public MyCollectionNewsListAdapter$MyHolder_ViewBinding(MyCollectionNewsListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // A missing id, or for the AsType calls a view of another class, makes the lookup throw with
    // the quoted field name in the message.
    target.vItemNewsListLine = Utils.findRequiredView(source, R.id.v_item_news_list_line, "field 'vItemNewsListLine'");
    target.tvItemNewsListDetails = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_details, "field 'tvItemNewsListDetails'", TextView.class);
    target.tvItemNewsListFrom = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_from, "field 'tvItemNewsListFrom'", TextView.class);
    target.ivItemNewsListPic = Utils.findRequiredViewAsType(source, R.id.iv_item_news_list_pic, "field 'ivItemNewsListPic'", ImageView.class);
    target.tvItemNewsListCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_time, "field 'tvItemNewsListCreateTime'", TextView.class);
    target.tvItemNewsListCreateLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_news_list_create_like_count, "field 'tvItemNewsListCreateLikeCount'", TextView.class);
    target.llItemNewsList = Utils.findRequiredViewAsType(source, R.id.ll_item_news_list, "field 'llItemNewsList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionNewsListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
