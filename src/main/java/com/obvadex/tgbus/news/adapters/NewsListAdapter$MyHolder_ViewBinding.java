/*
 * Fills the seven view fields of a NewsListAdapter.MyHolder from its row view and clears them
 * again on unbind. The binding is single use: after one unbind, target is null and a second call
 * throws.
 */
package com.obvadex.tgbus.news.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class NewsListAdapter$MyHolder_ViewBinding
  implements Unbinder
{
  private NewsListAdapter.MyHolder target;

  /**
   * Each lookup throws if the id is missing from the row, naming the field in the message; the
   * divider line is taken as a plain View with no cast.
   */
  @UiThread
  public NewsListAdapter$MyHolder_ViewBinding(NewsListAdapter.MyHolder holder, View view)
  {
    this.target = holder;
    holder.vItemNewsListLine = Utils.findRequiredView(view, R.id.v_item_news_list_line, "field 'vItemNewsListLine'");
    holder.tvItemNewsListDetails = Utils.findRequiredViewAsType(view, R.id.tv_item_news_list_details, "field 'tvItemNewsListDetails'", TextView.class);
    holder.tvItemNewsListFrom = Utils.findRequiredViewAsType(view, R.id.tv_item_news_list_from, "field 'tvItemNewsListFrom'", TextView.class);
    holder.ivItemNewsListPic = Utils.findRequiredViewAsType(view, R.id.iv_item_news_list_pic, "field 'ivItemNewsListPic'", ImageView.class);
    holder.tvItemNewsListCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_item_news_list_create_time, "field 'tvItemNewsListCreateTime'", TextView.class);
    holder.tvItemNewsListCreateLikeCount = Utils.findRequiredViewAsType(view, R.id.tv_item_news_list_create_like_count, "field 'tvItemNewsListCreateLikeCount'", TextView.class);
    holder.llItemNewsList = Utils.findRequiredViewAsType(view, R.id.ll_item_news_list, "field 'llItemNewsList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A non-null target is nulled before its fields are cleared; a null target means unbind
    // already ran, so it falls through to the exception.
    NewsListAdapter.MyHolder holder = this.target;
    if (holder != null)
    {
      this.target = null;
      holder.vItemNewsListLine = null;
      holder.tvItemNewsListDetails = null;
      holder.tvItemNewsListFrom = null;
      holder.ivItemNewsListPic = null;
      holder.tvItemNewsListCreateTime = null;
      holder.tvItemNewsListCreateLikeCount = null;
      holder.llItemNewsList = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
