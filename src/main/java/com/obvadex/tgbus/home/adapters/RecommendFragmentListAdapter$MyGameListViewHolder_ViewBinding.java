/*
 * Connects the 34 views of the game-grid row to the holder fields, in five tiles: top, left, right
 * top ("first"), right bottom ("second") and bottom. Each tile has a background image, a text the
 * adapter fills with the entry's name (the ...GameQuality field), a game-count text, a like icon,
 * a like-count text and a clickable RelativeLayout container; the top and bottom tiles also have a
 * type text and a creator text. bindGameList later fills the tiles from data.gamelist entries 0 to
 * 4, and unbind nulls every field in the same order as the lookups.
 */
package com.obvadex.tgbus.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class RecommendFragmentListAdapter$MyGameListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are written here; it is set to null on the first unbind, which is how
   * a repeated unbind is detected.
   */
  private RecommendFragmentListAdapter.MyGameListViewHolder target;

  /**
   * Every lookup is required: if the item layout lacks one of these ids, or holds a different view
   * class under it, construction fails with an exception naming the field instead of leaving a
   * null for the adapter's bind methods to hit later.
   */
  @UiThread
  public RecommendFragmentListAdapter$MyGameListViewHolder_ViewBinding(
      RecommendFragmentListAdapter.MyGameListViewHolder target, View source) {
    this.target = target;

    // Top tile, filled by bindGameTop from entry 0; that method writes every field of this group
    // except the type text.
    target.ivGameTopListTopBg = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_top_bg, "field 'ivGameTopListTopBg'", ImageView.class);
    target.tvGameTopListTopGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_type, "field 'tvGameTopListTopGameType'", TextView.class);
    target.tvGameTopListTopGameQuality = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_quality, "field 'tvGameTopListTopGameQuality'", TextView.class);
    target.tvGameTopListTopGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_number, "field 'tvGameTopListTopGameNumber'", TextView.class);
    target.tvGameTopListTopGameCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_create_user, "field 'tvGameTopListTopGameCreateUser'", TextView.class);
    target.ivGameTopListTopGameIsLike = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_top_game_is_like, "field 'ivGameTopListTopGameIsLike'", ImageView.class);
    target.tvGameTopListTopGameLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_like_count, "field 'tvGameTopListTopGameLikeCount'", TextView.class);
    // The top container receives the click listener that reports entry 0 through onGameClick.
    target.cvGameTopListTop = Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_top, "field 'cvGameTopListTop'", RelativeLayout.class);
    // Left tile, filled by bindGameLeft from entry 1; unlike the top tile it has no type or
    // creator text.
    target.ivGameTopListLeftBg = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_left_bg, "field 'ivGameTopListLeftBg'", ImageView.class);
    target.tvGameTopListLeftGameQuality = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_quality, "field 'tvGameTopListLeftGameQuality'", TextView.class);
    target.tvGameTopListLeftGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_number, "field 'tvGameTopListLeftGameNumber'", TextView.class);
    target.ivGameTopListLeftGameIsLike = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_left_game_is_like, "field 'ivGameTopListLeftGameIsLike'", ImageView.class);
    target.tvGameTopListLeftGameLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_like_count, "field 'tvGameTopListLeftGameLikeCount'", TextView.class);
    target.cvGameTopListLeft = Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_left, "field 'cvGameTopListLeft'", RelativeLayout.class);
    // Right-top tile, filled by bindGameRightTop from entry 2; here the count text is looked up
    // after the like views, which changes only the order of the lookups, not what is bound.
    target.ivGameTopListRightFirstBg = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_first_bg, "field 'ivGameTopListRightFirstBg'", ImageView.class);
    target.tvGameTopListRightFirstGameQuality = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_quality, "field 'tvGameTopListRightFirstGameQuality'", TextView.class);
    target.ivGameTopListRightFirstGameIsLike = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_first_game_is_like, "field 'ivGameTopListRightFirstGameIsLike'", ImageView.class);
    target.tvGameTopListRightFirstGameLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_like_count, "field 'tvGameTopListRightFirstGameLikeCount'", TextView.class);
    target.tvGameTopListRightFirstGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_number, "field 'tvGameTopListRightFirstGameNumber'", TextView.class);
    target.cvGameTopListRightTop = Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_right_top, "field 'cvGameTopListRightTop'", RelativeLayout.class);
    // Right-bottom tile, filled by bindGameRightBottom from entry 3, with the same five fields
    // plus container as the right-top tile.
    target.ivGameTopListRightSecondBg = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_second_bg, "field 'ivGameTopListRightSecondBg'", ImageView.class);
    target.tvGameTopListRightSecondGameQuality = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_quality, "field 'tvGameTopListRightSecondGameQuality'", TextView.class);
    target.ivGameTopListRightSecondGameIsLike = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_second_game_is_like, "field 'ivGameTopListRightSecondGameIsLike'", ImageView.class);
    target.tvGameTopListRightSecondGameLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_like_count, "field 'tvGameTopListRightSecondGameLikeCount'", TextView.class);
    target.tvGameTopListRightSecondGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_number, "field 'tvGameTopListRightSecondGameNumber'", TextView.class);
    target.cvGameTopListRightBottom = Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_right_bottom, "field 'cvGameTopListRightBottom'", RelativeLayout.class);
    // Bottom tile, filled by bindGameBottom from entry 4; like the top tile it has type and
    // creator texts, and the adapter writes only the creator text of the two.
    target.ivGameTopListBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_bottom_bg, "field 'ivGameTopListBottomBg'", ImageView.class);
    target.tvGameTopListBottomGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_type, "field 'tvGameTopListBottomGameType'", TextView.class);
    target.tvGameTopListBottomGameQuality = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_quality, "field 'tvGameTopListBottomGameQuality'", TextView.class);
    target.tvGameTopListBottomGameNumber = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_number, "field 'tvGameTopListBottomGameNumber'", TextView.class);
    target.tvGameTopListBottomGameCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_create_user, "field 'tvGameTopListBottomGameCreateUser'", TextView.class);
    target.ivGameTopListBottomGameIsLike = Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_bottom_game_is_like, "field 'ivGameTopListBottomGameIsLike'", ImageView.class);
    target.tvGameTopListBottomGameLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_like_count, "field 'tvGameTopListBottomGameLikeCount'", TextView.class);
    // The bottom container is the last lookup, so all 34 fields are set once the constructor
    // returns, before the adapter binds this holder for the first time.
    target.cvGameTopListBottom = Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_bottom, "field 'cvGameTopListBottom'", RelativeLayout.class);
  }

  /**
   * Drops the holder's references to the row's views; it must be called at most once per binding
   * object.
   */
  @CallSuper
  @Override
  public void unbind() {
    RecommendFragmentListAdapter.MyGameListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any second call fails at the check above, even
    // though the field writes below have no condition of their own.
    this.target = null;

    // Fields are nulled in the same order they were looked up, one line per field, so a field
    // added to the constructor needs a matching line here.
    target.ivGameTopListTopBg = null;
    target.tvGameTopListTopGameType = null;
    target.tvGameTopListTopGameQuality = null;
    target.tvGameTopListTopGameNumber = null;
    target.tvGameTopListTopGameCreateUser = null;
    target.ivGameTopListTopGameIsLike = null;
    target.tvGameTopListTopGameLikeCount = null;
    target.cvGameTopListTop = null;
    target.ivGameTopListLeftBg = null;
    target.tvGameTopListLeftGameQuality = null;
    target.tvGameTopListLeftGameNumber = null;
    target.ivGameTopListLeftGameIsLike = null;
    target.tvGameTopListLeftGameLikeCount = null;
    target.cvGameTopListLeft = null;
    target.ivGameTopListRightFirstBg = null;
    target.tvGameTopListRightFirstGameQuality = null;
    target.ivGameTopListRightFirstGameIsLike = null;
    target.tvGameTopListRightFirstGameLikeCount = null;
    target.tvGameTopListRightFirstGameNumber = null;
    target.cvGameTopListRightTop = null;
    target.ivGameTopListRightSecondBg = null;
    target.tvGameTopListRightSecondGameQuality = null;
    target.ivGameTopListRightSecondGameIsLike = null;
    target.tvGameTopListRightSecondGameLikeCount = null;
    target.tvGameTopListRightSecondGameNumber = null;
    target.cvGameTopListRightBottom = null;
    target.ivGameTopListBottomBg = null;
    target.tvGameTopListBottomGameType = null;
    target.tvGameTopListBottomGameQuality = null;
    target.tvGameTopListBottomGameNumber = null;
    target.tvGameTopListBottomGameCreateUser = null;
    target.ivGameTopListBottomGameIsLike = null;
    target.tvGameTopListBottomGameLikeCount = null;
    target.cvGameTopListBottom = null;
  }
}
