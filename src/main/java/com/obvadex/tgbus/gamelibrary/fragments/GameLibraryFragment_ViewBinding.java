/*
 * Binds the views of an inflated layout onto the fields of a GameLibraryFragment and connects its
 * two action-bar image views to the fragment's onViewClicked. The constructor looks up each view
 * by resource id inside the given source view and assigns it to the matching fragment field. Any
 * id that is missing, or that holds a view of the wrong class, throws before the fragment can use
 * it. The two clickable views are also kept in this object so that unbind can detach their
 * listeners later. unbind nulls every bound field on the fragment, clears both click listeners,
 * and throws if it is called a second time.
 */
package com.obvadex.tgbus.gamelibrary.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameLibraryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value here is the marker that
   * the bindings have already been cleared.
   */
  private GameLibraryFragment target;

  /**
   * Kept so unbind can remove the click listener that the constructor puts on the left action-bar
   * view.
   */
  private View viewActionbarLeft;

  /**
   * Kept for the same reason as the left view, for the right action-bar view's listener.
   */
  private View viewActionbarRight;

  /**
   * Must run on the UI thread, with source being a root that contains every id below. Lookups run
   * in order, so the first absent or mistyped view throws, leaving earlier fields set and later
   * ones unset.
   */
  @UiThread
  public GameLibraryFragment_ViewBinding(final GameLibraryFragment target, View source) {
    this.target = target;

    // Holds each lookup result that also needs a listener, so one lookup serves both the cast into
    // the field and the saved reference for unbind.
    View view;
    // findRequiredView throws with the description string if the id is not found, and castView
    // throws if the view is not an ImageView. The description names both the field and
    // onViewClicked, so the error points to both uses.
    target.ivActionbarCommonLeft =
        Utils.castView(view = Utils.findRequiredView(source, R.id.iv_actionbar_common_left, "field 'ivActionbarCommonLeft' and "
            + "method 'onViewClicked'"), R.id.iv_actionbar_common_left, "field 'ivActionbarCommonLeft'", ImageView.class);
    // Saved before view is reused for the right action-bar lookup below.
    viewActionbarLeft = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself on the
    // main thread, so rapid double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both action-bar views call the same onViewClicked, so the fragment must tell them apart
        // by the clicked view, for example by its id. target here is the final constructor
        // parameter, so this listener keeps calling the fragment even after this.target is
        // cleared; that is why unbind removes it.
        target.onViewClicked(clickedView);
      }
    });
    // The title view is bound as a field only and gets no listener.
    target.ivActionbarCommonTitle =
        Utils.findRequiredViewAsType(source, R.id.iv_actionbar_common_title, "field 'ivActionbarCommonTitle'", ImageView.class);
    // Looked up the same way as the left view; after this, view points at the right view, and the
    // left one survives only in viewActionbarLeft.
    target.ivActionbarCommonRight =
        Utils.castView(view = Utils.findRequiredView(source, R.id.iv_actionbar_common_right, "field 'ivActionbarCommonRight' and "
            + "method 'onViewClicked'"), R.id.iv_actionbar_common_right, "field 'ivActionbarCommonRight'", ImageView.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast, throwing if the view is absent or
    // not of the given class.
    target.vpGameTopList = Utils.findRequiredViewAsType(source, R.id.vp_game_top_list, "field 'vpGameTopList'", ViewPager.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.vActionbarCommonBottomLine = Utils.findRequiredView(source, R.id.v_actionbar_common_bottom_line, "field 'vActionbarCommonBottomLine'");
    target.rcvFragmentGameLibraryGamePlatformStatisticsList =
        Utils.findRequiredViewAsType(source, R.id.rcv_fragment_game_library_game_platform_statistics_list, "field 'rcvFragmentGameLibraryGamePlatformStatisticsList'", RecyclerView.class);
    target.rcvFragmentGameLibraryNewGameRecommendationList =
        Utils.findRequiredViewAsType(source, R.id.rcv_fragment_game_library_new_game_recommendation_list, "field 'rcvFragmentGameLibraryNewGameRecommendationList'", RecyclerView.class);
    target.llFragmentGameLibraryGameTopList =
        Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_library_game_top_list, "field 'llFragmentGameLibraryGameTopList'", LinearLayout.class);
    // The top group binds a background image, four text views (type, quality, number, creator) and
    // a like image plus like count. The bottom group binds the same set, while the left and right
    // groups bind no type or creator text.
    target.ivGameTopListTopBg =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_top_bg, "field 'ivGameTopListTopBg'", ImageView.class);
    target.tvGameTopListTopGameType =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_type, "field 'tvGameTopListTopGameType'", TextView.class);
    target.tvGameTopListTopGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_quality, "field 'tvGameTopListTopGameQuality'", TextView.class);
    target.tvGameTopListTopGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_number, "field 'tvGameTopListTopGameNumber'", TextView.class);
    target.tvGameTopListTopGameCreateUser =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_create_user, "field 'tvGameTopListTopGameCreateUser'", TextView.class);
    target.ivGameTopListTopGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_top_game_is_like, "field 'ivGameTopListTopGameIsLike'", ImageView.class);
    target.tvGameTopListTopGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_top_game_like_count, "field 'tvGameTopListTopGameLikeCount'", TextView.class);
    // The left group binds a background, quality, number, like image and like count, but no type
    // or creator.
    target.ivGameTopListLeftBg =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_left_bg, "field 'ivGameTopListLeftBg'", ImageView.class);
    target.tvGameTopListLeftGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_quality, "field 'tvGameTopListLeftGameQuality'", TextView.class);
    target.tvGameTopListLeftGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_number, "field 'tvGameTopListLeftGameNumber'", TextView.class);
    target.ivGameTopListLeftGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_left_game_is_like, "field 'ivGameTopListLeftGameIsLike'", ImageView.class);
    target.tvGameTopListLeftGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_left_game_like_count, "field 'tvGameTopListLeftGameLikeCount'", TextView.class);
    // The right-first and right-second groups bind the same five views as the left group, with the
    // number view bound after the like count.
    target.ivGameTopListRightFirstBg =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_first_bg, "field 'ivGameTopListRightFirstBg'", ImageView.class);
    target.tvGameTopListRightFirstGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_quality, "field 'tvGameTopListRightFirstGameQuality'", TextView.class);
    target.ivGameTopListRightFirstGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_first_game_is_like, "field 'ivGameTopListRightFirstGameIsLike'", ImageView.class);
    target.tvGameTopListRightFirstGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_like_count, "field 'tvGameTopListRightFirstGameLikeCount'", TextView.class);
    target.tvGameTopListRightFirstGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_first_game_number, "field 'tvGameTopListRightFirstGameNumber'", TextView.class);
    target.ivGameTopListRightSecondBg =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_second_bg, "field 'ivGameTopListRightSecondBg'", ImageView.class);
    target.tvGameTopListRightSecondGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_quality, "field 'tvGameTopListRightSecondGameQuality'", TextView.class);
    target.ivGameTopListRightSecondGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_right_second_game_is_like, "field 'ivGameTopListRightSecondGameIsLike'", ImageView.class);
    target.tvGameTopListRightSecondGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_like_count, "field 'tvGameTopListRightSecondGameLikeCount'", TextView.class);
    target.tvGameTopListRightSecondGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_right_second_game_number, "field 'tvGameTopListRightSecondGameNumber'", TextView.class);
    target.ivGameTopListBottomBg =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_bottom_bg, "field 'ivGameTopListBottomBg'", ImageView.class);
    target.tvGameTopListBottomGameType =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_type, "field 'tvGameTopListBottomGameType'", TextView.class);
    target.tvGameTopListBottomGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_quality, "field 'tvGameTopListBottomGameQuality'", TextView.class);
    target.tvGameTopListBottomGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_number, "field 'tvGameTopListBottomGameNumber'", TextView.class);
    target.tvGameTopListBottomGameCreateUser =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_create_user, "field 'tvGameTopListBottomGameCreateUser'", TextView.class);
    target.ivGameTopListBottomGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_top_list_bottom_game_is_like, "field 'ivGameTopListBottomGameIsLike'", ImageView.class);
    target.tvGameTopListBottomGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_top_list_bottom_game_like_count, "field 'tvGameTopListBottomGameLikeCount'", TextView.class);
    target.llFragmentGameLibraryGameList =
        Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_library_game_list, "field 'llFragmentGameLibraryGameList'", LinearLayout.class);
    target.llFragmentGameLibraryNewGameRecommendationList =
        Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_library_new_game_recommendation_list, "field 'llFragmentGameLibraryNewGameRecommendationList'", LinearLayout.class);
    // The five cv fields are bound as RelativeLayout, so a layout that uses another view class at
    // any of these ids throws here.
    target.cvGameTopListTop =
        Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_top, "field 'cvGameTopListTop'", RelativeLayout.class);
    target.cvGameTopListLeft =
        Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_left, "field 'cvGameTopListLeft'", RelativeLayout.class);
    target.cvGameTopListRightTop =
        Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_right_top, "field 'cvGameTopListRightTop'", RelativeLayout.class);
    target.cvGameTopListRightBottom =
        Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_right_bottom, "field 'cvGameTopListRightBottom'", RelativeLayout.class);
    target.cvGameTopListBottom =
        Utils.findRequiredViewAsType(source, R.id.cv_game_top_list_bottom, "field 'cvGameTopListBottom'", RelativeLayout.class);
  }

  /**
   * Nulls the fragment's view fields so it holds no views once they are released. CallSuper means
   * a subclass override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so this.target can be cleared before the fragment's fields are
    // nulled.
    GameLibraryFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // cleared here, or the fragment keeps a reference to that view.
    target.ivActionbarCommonLeft = null;
    target.ivActionbarCommonTitle = null;
    target.ivActionbarCommonRight = null;
    target.vpGameTopList = null;
    target.vActionbarCommonBottomLine = null;
    target.rcvFragmentGameLibraryGamePlatformStatisticsList = null;
    target.rcvFragmentGameLibraryNewGameRecommendationList = null;
    target.llFragmentGameLibraryGameTopList = null;
    target.ivGameTopListTopBg = null;
    target.tvGameTopListTopGameType = null;
    target.tvGameTopListTopGameQuality = null;
    target.tvGameTopListTopGameNumber = null;
    target.tvGameTopListTopGameCreateUser = null;
    target.ivGameTopListTopGameIsLike = null;
    target.tvGameTopListTopGameLikeCount = null;
    target.ivGameTopListLeftBg = null;
    target.tvGameTopListLeftGameQuality = null;
    target.tvGameTopListLeftGameNumber = null;
    target.ivGameTopListLeftGameIsLike = null;
    target.tvGameTopListLeftGameLikeCount = null;
    target.ivGameTopListRightFirstBg = null;
    target.tvGameTopListRightFirstGameQuality = null;
    target.ivGameTopListRightFirstGameIsLike = null;
    target.tvGameTopListRightFirstGameLikeCount = null;
    target.tvGameTopListRightFirstGameNumber = null;
    target.ivGameTopListRightSecondBg = null;
    target.tvGameTopListRightSecondGameQuality = null;
    target.ivGameTopListRightSecondGameIsLike = null;
    target.tvGameTopListRightSecondGameLikeCount = null;
    target.tvGameTopListRightSecondGameNumber = null;
    target.ivGameTopListBottomBg = null;
    target.tvGameTopListBottomGameType = null;
    target.tvGameTopListBottomGameQuality = null;
    target.tvGameTopListBottomGameNumber = null;
    target.tvGameTopListBottomGameCreateUser = null;
    target.ivGameTopListBottomGameIsLike = null;
    target.tvGameTopListBottomGameLikeCount = null;
    target.llFragmentGameLibraryGameList = null;
    target.llFragmentGameLibraryNewGameRecommendationList = null;
    target.cvGameTopListTop = null;
    target.cvGameTopListLeft = null;
    target.cvGameTopListRightTop = null;
    target.cvGameTopListRightBottom = null;
    target.cvGameTopListBottom = null;

    // These views still hold listeners that reference the fragment, so the listeners are removed
    // before the saved references are dropped.
    viewActionbarLeft.setOnClickListener(null);
    viewActionbarLeft = null;
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;
  }
}
