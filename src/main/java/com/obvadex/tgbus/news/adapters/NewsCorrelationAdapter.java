/*
 * RecyclerView adapter for a list of related games. Each row shows a cover image, Chinese and
 * English names and a release date. A tap on the row reports that game's id to the listener.
 * onCreateViewHolder and onBindViewHolder only delegate to inflateHolder and bindHolder.
 */
package com.obvadex.tgbus.news.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.utils.DateFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.news.beans.NewsDetailsBean;

import java.util.List;

public class NewsCorrelationAdapter
  extends RecyclerView.Adapter
{
  private Context context;

  private List<NewsDetailsBean.ResultBean.GamesBean> games;

  private OnItemClickListener itemClickListener;

  public NewsCorrelationAdapter(Context context, List<NewsDetailsBean.ResultBean.GamesBean> games)
  {
    this.context = context;
    this.games = games;
  }

  /**
   * Does nothing without a listener; otherwise it looks up the game at the given position and
   * passes only its id.
   */
  private void notifyItemClick(int position, View view)
  {
    if (this.itemClickListener != null) {
      this.itemClickListener.onItemClick(this.games.get(position).id);
    }
  }

  public NewsCorrelationAdapter.CorrelationViewHolder inflateHolder(ViewGroup parent, int viewType)
  {
    View view = View.inflate(parent.getContext(), R.layout.item_correlation_game, null);
    return new NewsCorrelationAdapter.CorrelationViewHolder(view);
  }

  public void bindHolder(NewsCorrelationAdapter.CorrelationViewHolder holder, int position)
  {
    NewsDetailsBean.ResultBean.GamesBean game = games.get(position);
    // Cover URL is preurl + "/146_147" + path, so preurl "A" and path "/c.jpg" give
    // "A/146_147/c.jpg" before ImageUrlUtils.getImageUrl; both the placeholder and the error image
    // are the 146x147 default.
    ImageRequest imageRequest = new ImageRequest.Builder(holder.image, ImageUrlUtils.getImageUrl(game.cover.preurl + "/146_147" + game.cover.path)).placeholder(R.drawable.bg_default_146_147).error(R.drawable.bg_default_146_147).mode(5).flag(true).build();
    ImageLoader.getInstance().load(this.context, imageRequest);
    holder.zhName.setText(this.games.get(position).names.zh_CN);
    holder.enName.setText(this.games.get(position).names.en_US);
    // release date is stored in seconds
    holder.date.setText(DateFormatter.getInstance().format(1000L * Long.valueOf(this.games.get(position).first_release_date).longValue(), "yyyy-MM-dd"));
    // Each bind replaces the row's listener, so the click uses the position this holder was bound
    // to last.
    holder.itemLayout.setOnClickListener(view -> this.notifyItemClick(position, view));
  }

  public void setItemClickListener(OnItemClickListener listener)
  {
    this.itemClickListener = listener;
  }

  @Override
  public int getItemCount()
  {
    // A null games list counts as zero rows.
    int i;
    if (this.games == null) {
      i = 0;
    } else {
      i = this.games.size();
    }
    return i;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    bindHolder((CorrelationViewHolder)viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return inflateHolder(parent, viewType);
  }

  /**
   * Looks up its five views by id once in the constructor, so binding never searches the row
   * again.
   */
  class CorrelationViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView date;

    private TextView enName;

    private ImageView image;

    private LinearLayout itemLayout;

    private TextView zhName;

    public CorrelationViewHolder(View view)
    {
      super(view);
      this.image = (ImageView)view.findViewById(R.id.iv_correlation_img);
      this.zhName = (TextView)view.findViewById(R.id.tv_correlation_zh_cname);
      this.enName = (TextView)view.findViewById(R.id.tv_correlation_en_cname);
      this.date = (TextView)view.findViewById(R.id.tv_correlation_date);
      this.itemLayout = (LinearLayout)view.findViewById(R.id.item_id_layout);
    }
  }

  public interface OnItemClickListener
  {
    void onItemClick(int gameId);
  }
}
