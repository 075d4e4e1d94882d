/*
 * Feeds a RecyclerView that shows one game list. Position 0 is a header with the list's cover,
 * summary, creator, game count and like state, and each later position is one ranked game. setData
 * supplies the games and the list details, getItemViewType splits the header from the rows, and
 * onBindViewHolder routes each holder to bindBannerHolder or bindGameItem. Clicks go to a
 * GameActionListener, and the caller applies a like toggle through updateLikeState, which edits
 * the shared details object in place.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obvadex.tgbus.gamelibrary.beans.GameListDetailsBean;

import java.util.List;

public class GameListDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final int mViewTypeBanner = 1;
  private final int mViewTypeItem = 2;
  private Context mContext;
  private List<GameListDetailsBean.ResultBean.GamesBean> mGames;
  /**
   * Details object that the header reads and updateLikeState mutates; it is the same instance
   * passed to setData.
   */
  private GameListDetailsBean.ResultBean mListDetails;
  private GameActionListener mListener;

  public GameListDetailsAdapter(Context context) {
    this.mContext = context;
  }

  public void setListener(GameActionListener listener) {
    this.mListener = listener;
  }

  /**
   * 绑定数据
   */
  public void setData(List<GameListDetailsBean.ResultBean.GamesBean> games,
                      GameListDetailsBean.ResultBean listDetails) {
    this.mGames = games;
    this.mListDetails = listDetails;
    notifyDataSetChanged();
  }


  /**
   * 设置点赞
   *
   * @param islike 当前是否已点赞
   */
  public void updateLikeState(boolean islike) {
    // Flips the like flag and moves the count one step to match. For example, islike false with
    // likecount 10 becomes islike true with 11. The passed value decides the direction, not the
    // stored one.
    if (mListDetails != null) {
      mListDetails.islike = !islike;
      mListDetails.likecount =
              !islike ? mListDetails.likecount + 1 : mListDetails.likecount - 1;
    }
    // Runs even when no details are set; the full refresh rebinds the header so the new icon and
    // count appear.
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    // An empty list yields no rows at all, so the header is hidden too. Otherwise one extra row is
    // added for the header, so 5 games give 6 rows.
    if (ListUtils.isEmpty(mGames)) return 0;
    return mGames.size() + 1;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return mViewTypeBanner;
    } else {
      return mViewTypeItem;
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MyHolder) {
      bindGameItem((MyHolder) holder, position);
    } else if (holder instanceof MyTopBannerHolder){
      bindBannerHolder((MyTopBannerHolder) holder, position);
    }
  }
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == mViewTypeBanner) {
      View v = LayoutInflater.from(mContext)
              .inflate(R.layout.item_game_list_details_banner, parent, false);
      return new MyTopBannerHolder(v);
    } else if (viewType == mViewTypeItem) {
      View v = LayoutInflater.from(mContext)
              .inflate(R.layout.item_fragment_game_top_list,parent, false);
      return new MyHolder(v);
    }
    return null;
  }

  /**
   * Positions are shifted by one because position 0 is the header: position 1 shows mGames.get(0)
   * with the rank label 1.
   */
  private void bindGameItem(MyHolder holder, int position) {
    // The score text is hidden for every game row in this list.
    holder.ivItemGameTopListEnglishScore.setVisibility(View.GONE);
    GameListDetailsBean.ResultBean.GamesBean gamesBean = mGames.get(position-1);
    holder.ivItemGameTopListName.setText(StringFormatter.getInstance().format(gamesBean.name));
    holder.ivItemGameTopListEnglishName.setText(StringFormatter.getInstance().format(gamesBean.enname));
    // The background is reset first because a recycled holder may still carry the gray one. Ranks
    // 1 to 3 keep the default background, and rank 4 onward switches to gray.
    holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number);
    if (position > 3) {
      holder.ivItemGameTopListPosition.setBackgroundResource(R.drawable.bg_game_top_list_number_gray);
    }
    holder.ivItemGameTopListPosition.setText(String.valueOf(position));
    // The lambda captures this row's game. Rebinding a recycled holder replaces the listener, so a
    // click reports the game currently shown.
    holder.rlItemGameTopList.setOnClickListener(v -> onGameClick(gamesBean, v));
    ImageRequest request;
    // The first cover is used when present. Otherwise the request gets an empty URL but keeps the
    // same 62 by 62 size, placeholder, error drawable and corner radius.
    if (!ListUtils.isEmpty(gamesBean.covers)) {
      request = new ImageRequest.Builder(holder.ivItemGameTopListBanner,
              ImageUrlUtils.getImageUrl(gamesBean.covers.get(0).src))
              .size(62, 62)
              .placeholder(R.drawable.bg_default_146_147)
              .error(R.drawable.bg_default_146_147)
              .radius(4)
              .build();
    } else {
      request = new ImageRequest.Builder(holder.ivItemGameTopListBanner,"")
              .size(62, 62)
              .placeholder(R.drawable.bg_default_146_147)
              .error(R.drawable.bg_default_146_147)
              .radius(4)
              .build();
    }
    ImageLoader.getInstance().load(TgBusApplication.getAppContext(), request);
  }

  private void bindBannerHolder(MyTopBannerHolder holder, int position) {
    String coverImageUrl = "";
    // Without a banner the URL stays empty. With one it joins preurl, the fixed 669_416 segment
    // and path: preurl P and path /a.jpg give P/669_416/a.jpg, which then passes through
    // ImageUrlUtils.getImageUrl.
    if (mListDetails.banner != null) {
      coverImageUrl = mListDetails.banner.preurl + "/669_416" + mListDetails.banner.path;
    }
    ImageRequest request =
            new ImageRequest.Builder(holder.ivGameListBg, ImageUrlUtils.getImageUrl(coverImageUrl))
                    .placeholder(R.drawable.bg_default_669_416)
                    .error(R.drawable.bg_default_669_416)
                    .size(375, 208)
                    .build();
    ImageLoader.getInstance().load(TgBusApplication.getAppContext(), request);
    holder.ivGameListGameDetails.setText(StringFormatter.getInstance().format(mListDetails.summary));
    holder.tvGameListGameQuality.setText(StringFormatter.getInstance().format(mListDetails.name));
    // The game count comes from the details object's own games list, not from mGames, and shows 0
    // when that list is empty.
    holder.tvGameListGameNumber.setText(
            String.valueOf(ListUtils.isEmpty(mListDetails.games) ? 0 : mListDetails.games.size()));
    holder.tvGameListGameCreateUser.setText(StringFormatter.getInstance().format(mListDetails.creator));
    holder.tvGameListGameLikeCount.setText(String.valueOf(mListDetails.likecount));
    holder.ivGameListGameIsLike.setImageResource(mListDetails.islike ? R.drawable.icon_news_like : R.drawable.icon_news_unlike);
    // The header only reports the click; the displayed state changes once updateLikeState is
    // called.
    holder.llGameListGameIsLike.setOnClickListener(v -> this.onLikeClick(v));
  }

  private void onLikeClick(View v) {
    if (mListener != null) {
      // Passes the state before any toggle, which is the meaning updateLikeState expects for its
      // argument.
      mListener.onLikeChanged(mListDetails.islike);
    }
  }

  private void onGameClick(GameListDetailsBean.ResultBean.GamesBean gamesBean,View view) {
    if (mListener != null) {
      mListener.onGameSelected(gamesBean);
    }
  }


  class MyTopBannerHolder extends RecyclerView.ViewHolder{


    @BindView(R.id.iv_game_list_bg)
    ImageView ivGameListBg;
    @BindView(R.id.tv_game_list_game_quality)
    TextView tvGameListGameQuality;
    @BindView(R.id.tv_game_list_game_number)
    TextView tvGameListGameNumber;
    @BindView(R.id.tv_game_list_game_create_user)
    TextView tvGameListGameCreateUser;
    @BindView(R.id.iv_game_list_game_is_like)
    ImageView ivGameListGameIsLike;
    @BindView(R.id.tv_game_list_game_like_count)
    TextView tvGameListGameLikeCount;
    @BindView(R.id.ll_game_list_game_is_like)
    LinearLayout llGameListGameIsLike;
    @BindView(R.id.iv_game_list_game_details)
    TextView ivGameListGameDetails;

    MyTopBannerHolder(View view ){
      super(view);
      ButterKnife.bind(this , view);
    }
  }

  class MyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.v_item_game_top_list_line)
    View vItemGameTopListLine;
    @BindView(R.id.iv_item_game_top_list_banner)
    ImageView ivItemGameTopListBanner;
    @BindView(R.id.iv_item_game_top_list_position)
    TextView ivItemGameTopListPosition;
    @BindView(R.id.iv_item_game_top_list_name)
    TextView ivItemGameTopListName;
    @BindView(R.id.iv_item_game_top_list_english_name)
    TextView ivItemGameTopListEnglishName;
    @BindView(R.id.iv_item_game_top_list_english_score)
    TextView ivItemGameTopListEnglishScore;
    @BindView(R.id.rl_item_game_top_list)
    RelativeLayout rlItemGameTopList;


    public MyHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

  }


  /**
   * Callbacks for user actions; the adapter calls them only when a listener has been set.
   */
  public interface GameActionListener {
    void onGameSelected(GameListDetailsBean.ResultBean.GamesBean gamesBean);

    void onLikeChanged(boolean like);
  }
}
