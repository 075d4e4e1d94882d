/*
 * Binds and unbinds the views of a GameListDetailsAdapter.MyHolder row. The constructor looks up
 * each view by id inside the inflated row and stores it in the holder's fields, and unbind later
 * nulls those fields again. MyHolder's constructor starts this through ButterKnife.bind, so the
 * lookup runs once per created row, not once per bind.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameListDetailsAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so a second unbind can be detected.
   */
  private GameListDetailsAdapter.MyHolder target;

  @UiThread public GameListDetailsAdapter$MyHolder_ViewBinding(GameListDetailsAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife raises when the id is missing
    // from source or the view has a different type.
    target.vItemGameTopListLine =
        Utils.findRequiredView(source, R.id.v_item_game_top_list_line, "field 'vItemGameTopListLine'");
    target.ivItemGameTopListBanner =
        Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_banner, "field 'ivItemGameTopListBanner'",
            ImageView.class);
    target.ivItemGameTopListPosition =
        Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_position, "field 'ivItemGameTopListPosition'",
            TextView.class);
    target.ivItemGameTopListName =
        Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_name, "field 'ivItemGameTopListName'",
            TextView.class);
    target.ivItemGameTopListEnglishName =
        Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_name, "field 'ivItemGameTopListEnglishName'",
            TextView.class);
    target.ivItemGameTopListEnglishScore =
        Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_score, "field 'ivItemGameTopListEnglishScore'",
            TextView.class);
    target.rlItemGameTopList =
        Utils.findRequiredViewAsType(source, R.id.rl_item_game_top_list, "field 'rlItemGameTopList'", RelativeLayout.class);
  }

  @Override @CallSuper public void unbind() {
    GameListDetailsAdapter.MyHolder target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItemGameTopListLine = null;
    target.ivItemGameTopListBanner = null;
    target.ivItemGameTopListPosition = null;
    target.ivItemGameTopListName = null;
    target.ivItemGameTopListEnglishName = null;
    target.ivItemGameTopListEnglishScore = null;
    target.rlItemGameTopList = null;
  }
}
