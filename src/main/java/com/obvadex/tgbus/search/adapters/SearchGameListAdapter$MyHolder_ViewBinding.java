/*
 * Fills the seven view fields of a SearchGameListAdapter.MyHolder from an inflated row and nulls
 * them on unbind. Six fields are looked up with their expected view type. The divider line is
 * taken as a plain View. Any id missing from the row layout, or a view of the wrong type, throws
 * during binding rather than later when the adapter writes to the field.
 */
package com.obvadex.tgbus.search.adapters;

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

public class SearchGameListAdapter$MyHolder_ViewBinding implements Unbinder {
  private SearchGameListAdapter.MyHolder target;

  @UiThread
  public SearchGameListAdapter$MyHolder_ViewBinding(SearchGameListAdapter.MyHolder target, View source) {
    this.target = target;

    // The divider is only shown or hidden, so no cast beyond View is needed.
    target.vItemGameTopListLine = Utils.findRequiredView(source, R.id.v_item_game_top_list_line, "field 'vItemGameTopListLine'");
    target.ivItemGameTopListBanner = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_banner, "field 'ivItemGameTopListBanner'", ImageView.class);
    target.ivItemGameTopListName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_name, "field 'ivItemGameTopListName'", TextView.class);
    target.ivItemGameTopListEnglishName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_name, "field 'ivItemGameTopListEnglishName'", TextView.class);
    target.ivItemGameTopListEnglishScore = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_score, "field 'ivItemGameTopListEnglishScore'", TextView.class);
    // The tag row must be a GameTagLayout because the adapter calls setAdapter on it.
    target.gtlItemGameTopListTag = Utils.findRequiredViewAsType(source, R.id.gtl_item_game_top_list_tag, "field 'gtlItemGameTopListTag'", GameTagLayout.class);
    target.rlItemGameTopList = Utils.findRequiredViewAsType(source, R.id.rl_item_game_top_list, "field 'rlItemGameTopList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameListAdapter.MyHolder target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its row views after unbind.
    target.vItemGameTopListLine = null;
    target.ivItemGameTopListBanner = null;
    target.ivItemGameTopListName = null;
    target.ivItemGameTopListEnglishName = null;
    target.ivItemGameTopListEnglishScore = null;
    target.gtlItemGameTopListTag = null;
    target.rlItemGameTopList = null;
  }
}
