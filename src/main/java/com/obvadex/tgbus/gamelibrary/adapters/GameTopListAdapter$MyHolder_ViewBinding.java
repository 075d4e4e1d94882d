/*
 * Wires the eight view fields of a GameTopListAdapter.MyHolder to children of its row view, and
 * clears them again on unbind. The constructor looks each view up in source by resource id and,
 * where the field is not a plain View, casts it to the field's type. unbind nulls the same fields
 * and the stored target, so the holder drops its view references and a second unbind throws.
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
import com.obvadex.tgbus.common.views.tag.GameTagLayout;

public class GameTopListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to tell that the bindings are
   * already cleared.
   */
  private GameTopListAdapter.MyHolder target;

  @UiThread
  public GameTopListAdapter$MyHolder_ViewBinding(GameTopListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails, naming the quoted field, when source has no view with this id; no
    // cast is needed because the field is a plain View.
    target.vItemGameTopListLine = Utils.findRequiredView(source, R.id.v_item_game_top_list_line, "field 'vItemGameTopListLine'");
    // findRequiredViewAsType also casts to the given class, so a layout whose view under this id
    // has a different type fails here rather than later in bindHolder.
    target.ivItemGameTopListBanner = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_banner, "field 'ivItemGameTopListBanner'", ImageView.class);
    target.ivItemGameTopListPosition = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_position, "field 'ivItemGameTopListPosition'", TextView.class);
    target.ivItemGameTopListName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_name, "field 'ivItemGameTopListName'", TextView.class);
    target.ivItemGameTopListEnglishName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_name, "field 'ivItemGameTopListEnglishName'", TextView.class);
    target.ivItemGameTopListEnglishScore = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_score, "field 'ivItemGameTopListEnglishScore'", TextView.class);
    target.gtlItemGameTopListTag = Utils.findRequiredViewAsType(source, R.id.gtl_item_game_top_list_tag, "field 'gtlItemGameTopListTag'", GameTagLayout.class);
    target.rlItemGameTopList = Utils.findRequiredViewAsType(source, R.id.rl_item_game_top_list, "field 'rlItemGameTopList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTopListAdapter.MyHolder target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the holder once unbind returns.
    this.target = null;

    // Nulling each field lets the row's views be released even while the holder itself is still
    // referenced.
    target.vItemGameTopListLine = null;
    target.ivItemGameTopListBanner = null;
    target.ivItemGameTopListPosition = null;
    target.ivItemGameTopListName = null;
    target.ivItemGameTopListEnglishName = null;
    target.ivItemGameTopListEnglishScore = null;
    target.gtlItemGameTopListTag = null;
    target.rlItemGameTopList = null;
  }
}
