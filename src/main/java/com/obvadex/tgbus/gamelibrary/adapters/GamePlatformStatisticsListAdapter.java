/*
 * Lists per-platform statistics in a RecyclerView, one row per entry with a round icon, a title
 * and a count. setData swaps in a new list and triggers a full refresh. getItemCount derives the
 * row count from that list, and onBindViewHolder reads the entry at the same position, so both
 * must see the same list.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvadex.base.image.ImageRequest;
import com.obvadex.base.image.ImageLoader;
import com.obvadex.base.utils.ListUtils;
import com.obvadex.base.utils.StringFormatter;
import com.obvadex.tgbus.R;
import com.obvadex.tgbus.TgBusApplication;
import com.obvadex.tgbus.common.utils.ImageUrlUtils;
import com.obvadex.tgbus.gamelibrary.beans.GameLibraryListBeans;

import java.util.List;

public class GamePlatformStatisticsListAdapter extends RecyclerView.Adapter<GamePlatformStatisticsListAdapter.MyHolder> {
  private Context mContext;
  /**
   * Kept by reference exactly as passed to setData, not copied.
   */
  private List<GameLibraryListBeans.ResultBean.PlatformscoreBean> mPlatformScores;

  public GamePlatformStatisticsListAdapter(Context context) {
    this.mContext = context;
  }

  @Override public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
            LayoutInflater.from(mContext).inflate(R.layout.item_game_library_game_platform_statistics_list, parent, false);
    return new MyHolder(v);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    // Indexed directly: when ListUtils.isEmpty reports the list empty, getItemCount gives 0 and no
    // row reaches this method.
    GameLibraryListBeans.ResultBean.PlatformscoreBean platformscoreBean = mPlatformScores.get(position);
    // The icon URL goes through ImageUrlUtils.getImageUrl and is drawn as a circle; no size or
    // placeholder is set for this request.
    ImageRequest request = new ImageRequest.Builder(holder.ivFragmentGameLibraryStatisticsPic,ImageUrlUtils.getImageUrl(platformscoreBean.icourl)).radius(2).circle(true).build();
    ImageLoader.getInstance().load(TgBusApplication.getAppContext() , request);
    holder.ivFragmentGameLibraryStatisticsName.setText(StringFormatter.getInstance().format(platformscoreBean.title));
    // The count is numeric, so it is converted with String.valueOf rather than passed to
    // StringFormatter.
    holder.ivFragmentGameLibraryStatisticsNum.setText(String.valueOf(platformscoreBean.count));
  }

  @Override public int getItemCount() {
    if (ListUtils.isEmpty(mPlatformScores)) return 0;
    return mPlatformScores.size();
  }

  public void setData(List<GameLibraryListBeans.ResultBean.PlatformscoreBean> platformScores) {
    this.mPlatformScores = platformScores;
    notifyDataSetChanged();
  }


  class MyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_fragment_game_library_statistics_pic)
    ImageView ivFragmentGameLibraryStatisticsPic;
    @BindView(R.id.iv_fragment_game_library_statistics_num)
    TextView ivFragmentGameLibraryStatisticsNum;
    @BindView(R.id.iv_fragment_game_library_statistics_name)
    TextView ivFragmentGameLibraryStatisticsName;

    public MyHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this , itemView);
    }
  }
}
