/*
 * Shows news items related to a game in a RecyclerView, each with a title, author, time, like
 * count and thumbnail. appendNews stores or extends one list and redraws every item.
 * onCreateViewHolder and onBindViewHolder hand off to createMyHolder and bindMyHolder. MyHolder's
 * fields are filled by Butter Knife through MyHolder_ViewBinding. Tapping an item's layout passes
 * its NewsBean to an optional NewsClickListener.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.gamelibrary.beans.GameDetilsListBean;

import java.util.List;

public class GameDetailsRelatedAdapter extends RecyclerView.Adapter {
  private List<GameDetilsListBean.ResultBean.NewsBean> newsList;
  private NewsClickListener                           newsClickListener;

  @Override public int getItemCount() {
    return ListUtils.isEmpty(newsList) ? 0 : newsList.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return createMyHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindMyHolder((MyHolder) holder, position);
  }

  /**
   * Does nothing without a listener, and the clicked view is not forwarded.
   */
  private void onNewsClicked(GameDetilsListBean.ResultBean.NewsBean newsBean, View view) {
    if (newsClickListener != null) {
      newsClickListener.onNewsClick(newsBean);
    }
  }

  public interface NewsClickListener{
    void onNewsClick(GameDetilsListBean.ResultBean.NewsBean newsBean);
  }

  public MyHolder createMyHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the layout_ attributes on the item's root view in XML are not
    // applied.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, null);
    return new MyHolder(view);
  }

  public void bindMyHolder(MyHolder holder, int position) {
    GameDetilsListBean.ResultBean.NewsBean newsBean = newsList.get(position);
    // Reset to visible first, so a recycled holder that was last bound as item 0 shows its line
    // again. Only item 0 hides it.
    holder.vItemNewsListLine.setVisibility(View.VISIBLE);
    if (position == 0) {
      holder.vItemNewsListLine.setVisibility(View.GONE);
    }
    holder.tvItemNewsListDetails.setText(StringFormatter.getInstance().format(newsBean.title));
    // Unlike the screenshot list, no size or corner radius is requested. The load uses the
    // application context, so the adapter needs no Context of its own.
    ImageRequest imageRequest = new ImageRequest.Builder(holder.ivItemNewsListPic,
        ImageUrlUtils.getImageUrl(newsBean.pic)).placeholder(
        R.drawable.bg_default_316_228)
        .error(R.drawable.bg_default_316_228)
        .build();
    ImageLoader.getInstance().load(TgBusApplication.getAppContext(), imageRequest);
    // The timestamp goes through DateFormatter.formatTime and then through StringFormatter, the
    // same as the title and author.
    holder.tvItemNewsListCreateTime.setText(
        StringFormatter.getInstance().format(DateFormatter.getInstance().formatTime(newsBean.timestamp)));
    holder.tvItemNewsListFrom.setText(StringFormatter.getInstance().format(newsBean.author));
    holder.tvItemNewsListCreateLikeCount.setText(String.valueOf(newsBean.likecount));
    // The lambda holds the bean itself rather than its position, so the listener gets exactly the
    // item that was bound.
    holder.llItemNewsList.setOnClickListener(v -> onNewsClicked(newsBean, v));
  }

  public void setNewsClickListener(
      NewsClickListener newsClickListener) {
    this.newsClickListener = newsClickListener;
  }

  /**
   * The first non-null list is kept by reference and later lists are addAll'd into it. A null
   * first argument leaves the adapter empty, and a null later one makes addAll throw.
   */
  public void appendNews(List<GameDetilsListBean.ResultBean.NewsBean> newsList) {
    if (this.newsList == null) {
      this.newsList = newsList;
    } else {
      this.newsList.addAll(newsList);
    }

    notifyDataSetChanged();
  }

  class MyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.v_item_news_list_line) View vItemNewsListLine;
    @BindView(R.id.tv_item_news_list_details) TextView tvItemNewsListDetails;
    @BindView(R.id.tv_item_news_list_from) TextView tvItemNewsListFrom;
    @BindView(R.id.iv_item_news_list_pic) ImageView ivItemNewsListPic;
    @BindView(R.id.tv_item_news_list_create_time) TextView tvItemNewsListCreateTime;
    @BindView(R.id.tv_item_news_list_create_like_count)
    TextView tvItemNewsListCreateLikeCount;
    @BindView(R.id.ll_item_news_list) RelativeLayout llItemNewsList;

    public MyHolder(View itemView) {
      super(itemView);

      // Fills the @BindView fields through MyHolder_ViewBinding. The returned Unbinder is dropped,
      // so the fields stay set for the holder's whole life.
      ButterKnife.bind(this,itemView);
    }
  }
}
