/*
 * RecyclerView adapter that shows news rows from a list set through setNewsList. Each bind fills
 * the title, picture, date, first author and praise count, and routes a row tap to the listener
 * with that row's news bean. Images load through the shared ImageLoader with the fragment passed
 * as the load context. Row views are reached through MyHolder fields filled by Butter Knife.
 */
package com.obvadex.tgbus.news.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.home.beans.RecommendListBean;

import java.util.List;

public class NewsListAdapter
  extends RecyclerView.Adapter
{
  /**
   * Passed to ImageLoader.load for every row image.
   */
  private Fragment fragment;

  private NewsListAdapter.OnNewsClickListener listener;

  private List<RecommendListBean.ResultBean.NewsBean> newsList;

  public NewsListAdapter(Fragment fragment, NewsListAdapter.OnNewsClickListener listener)
  {
    this.fragment = fragment;
    this.listener = listener;
  }

  /**
   * Stores the given list reference itself and redraws all rows; the list may be null, which
   * getItemCount treats as empty.
   */
  public void setNewsList(List<RecommendListBean.ResultBean.NewsBean> newsList)
  {
    this.newsList = newsList;
    notifyDataSetChanged();
  }

  /**
   * Forwards only the bean; the tapped view is not used, and a null listener makes this a no-op.
   */
  private void notifyNewsClick(RecommendListBean.ResultBean.NewsBean newsBean, View view)
  {
    if (this.listener != null) {
      this.listener.onNewsClicked(newsBean);
    }
  }

  public NewsListAdapter.MyHolder inflateHolder(ViewGroup parent, int viewType)
  {
    View view = View.inflate(parent.getContext(), R.layout.item_news_list_linear, null);
    return new NewsListAdapter.MyHolder(view);
  }

  public void bindHolder(NewsListAdapter.MyHolder holder, int position)
  {
    RecommendListBean.ResultBean.NewsBean newsBean = this.newsList.get(position);
    // Holders are recycled, so the divider is made visible on every bind and hidden only at
    // position 0; a holder last used for row 0 and reused for row 5 shows its line again.
    holder.vItemNewsListLine.setVisibility(View.VISIBLE);
    if (position == 0) {
      holder.vItemNewsListLine.setVisibility(View.GONE);
    }
    holder.tvItemNewsListDetails.setText(StringFormatter.getInstance().format(newsBean.title));
    // With no pic, an empty string goes to ImageUrlUtils.getImageUrl; otherwise preurl "A" and
    // path "/p.jpg" give "A/316_228/p.jpg".
    String imageUrl = "";
    if (newsBean.pic != null)
    {
      imageUrl = newsBean.pic.preurl + "/316_228" + newsBean.pic.path;
    }
    // The 158x114 target size is half of the 316x228 variant requested in the URL.
    ImageRequest imageRequest = new ImageRequest.Builder(holder.ivItemNewsListPic, ImageUrlUtils.getImageUrl(imageUrl)).placeholder(R.drawable.bg_default_316_228).size(158, 114).error(R.drawable.bg_default_316_228).mode(2).build();
    ImageLoader.getInstance().load(this.fragment, imageRequest);
    holder.tvItemNewsListCreateTime.setText(StringFormatter.getInstance().format(DateFormatter.getInstance().format(newsBean.date)));
    // Only the first author is shown. With none, this view's text is cleared.
    if (!ListUtils.isEmpty(newsBean.author)) {
      holder.tvItemNewsListFrom.setText(StringFormatter.getInstance().format(newsBean.author.get(0)));
    } else {
      holder.tvItemNewsListFrom.setText("");
    }
    // praisecount is shown as its plain decimal string, with no formatting.
    holder.tvItemNewsListCreateLikeCount.setText(String.valueOf(newsBean.praisecount));
    // The lambda captures this bind's bean, so a recycled holder reports the news it currently
    // shows.
    holder.llItemNewsList.setOnClickListener(view -> this.notifyNewsClick(newsBean, view));
  }

  @Override
  public int getItemCount()
  {
    int i;
    // A null or empty list both count as zero rows.
    if (ListUtils.isEmpty(this.newsList)) {
      i = 0;
    } else {
      i = this.newsList.size();
    }
    return i;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    bindHolder((MyHolder)viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return inflateHolder(parent, viewType);
  }

  /**
   * Fields are package-private because the binding class assigns them directly; ButterKnife.bind
   * in the constructor fills them all before any bind.
   */
  class MyHolder
    extends RecyclerView.ViewHolder
  {
    @BindView(R.id.iv_item_news_list_pic)
    ImageView ivItemNewsListPic;

    @BindView(R.id.ll_item_news_list)
    LinearLayout llItemNewsList;

    @BindView(R.id.tv_item_news_list_create_like_count)
    TextView tvItemNewsListCreateLikeCount;

    @BindView(R.id.tv_item_news_list_create_time)
    TextView tvItemNewsListCreateTime;

    @BindView(R.id.tv_item_news_list_details)
    TextView tvItemNewsListDetails;

    @BindView(R.id.tv_item_news_list_from)
    TextView tvItemNewsListFrom;

    @BindView(R.id.v_item_news_list_line)
    View vItemNewsListLine;

    public MyHolder(View view)
    {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  public interface OnNewsClickListener
  {
    void onNewsClicked(RecommendListBean.ResultBean.NewsBean newsBean);
  }
}
