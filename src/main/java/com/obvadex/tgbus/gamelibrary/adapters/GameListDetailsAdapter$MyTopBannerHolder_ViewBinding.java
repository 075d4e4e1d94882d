/*
 * Fills MyTopBannerHolder, the header holder of GameListDetailsAdapter, with the views of the
 * banner layout and clears them on unbind. Each lookup goes through the ButterKnife helpers. A
 * missing id or a view of the wrong type therefore stops construction with an exception naming the
 * field, rather than leaving a null that would fail later in bindBannerHolder.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameListDetailsAdapter$MyTopBannerHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the bindings as already cleared.
   */
  private GameListDetailsAdapter.MyTopBannerHolder target;

  @UiThread public GameListDetailsAdapter$MyTopBannerHolder_ViewBinding(
      GameListDetailsAdapter.MyTopBannerHolder target, View source) {
    this.target = target;

    target.ivGameListBg = Utils.findRequiredViewAsType(source, R.id.iv_game_list_bg, "field 'ivGameListBg'", ImageView.class);
    target.tvGameListGameQuality =
        Utils.findRequiredViewAsType(source, R.id.tv_game_list_game_quality, "field 'tvGameListGameQuality'", TextView.class);
    target.tvGameListGameNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_game_list_game_number, "field 'tvGameListGameNumber'", TextView.class);
    target.tvGameListGameCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_game_list_game_create_user,
        "field 'tvGameListGameCreateUser'", TextView.class);
    target.ivGameListGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.iv_game_list_game_is_like, "field 'ivGameListGameIsLike'", ImageView.class);
    target.tvGameListGameLikeCount =
        Utils.findRequiredViewAsType(source, R.id.tv_game_list_game_like_count, "field 'tvGameListGameLikeCount'",
            TextView.class);
    target.llGameListGameIsLike =
        Utils.findRequiredViewAsType(source, R.id.ll_game_list_game_is_like, "field 'llGameListGameIsLike'", LinearLayout.class);
    // The requested class must match the view declared in the layout, or the lookup throws.
    target.ivGameListGameDetails =
        Utils.findRequiredViewAsType(source, R.id.iv_game_list_game_details, "field 'ivGameListGameDetails'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    GameListDetailsAdapter.MyTopBannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind throws instead of nulling the fields a
    // second time.
    this.target = null;

    // Dropping these references lets the row's views be released while the holder object may still
    // be reachable.
    target.ivGameListBg = null;
    target.tvGameListGameQuality = null;
    target.tvGameListGameNumber = null;
    target.tvGameListGameCreateUser = null;
    target.ivGameListGameIsLike = null;
    target.tvGameListGameLikeCount = null;
    target.llGameListGameIsLike = null;
    target.ivGameListGameDetails = null;
  }
}
