/*
 * Connects a MyCollectionGameListAdapter.MyHolder to the views inside its row layout, and later
 * releases them. The constructor looks up each view by id in the source view and stores it in the
 * matching holder field. unbind clears those fields again. unbind works once per binding: the
 * first call drops the target reference, and any later call throws.
 */
package com.obvadex.tgbus.mine.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class MyCollectionGameListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private MyCollectionGameListAdapter.MyHolder target;

  @UiThread
  public MyCollectionGameListAdapter$MyHolder_ViewBinding(MyCollectionGameListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception that names the quoted field if the id is not found
    // under source. The AsType variants below also check that the view has the expected class.
    target.vItemGameTopListLine = Utils.findRequiredView(source, R.id.v_item_game_top_list_line, "field 'vItemGameTopListLine'");
    target.ivItemGameTopListBanner = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_banner, "field 'ivItemGameTopListBanner'", ImageView.class);
    target.ivItemGameTopListPosition = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_position, "field 'ivItemGameTopListPosition'", TextView.class);
    target.ivItemGameTopListName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_name, "field 'ivItemGameTopListName'", TextView.class);
    target.ivItemGameTopListEnglishName = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_name, "field 'ivItemGameTopListEnglishName'", TextView.class);
    target.ivItemGameTopListEnglishScore = Utils.findRequiredViewAsType(source, R.id.iv_item_game_top_list_english_score, "field 'ivItemGameTopListEnglishScore'", TextView.class);
    target.rlItemGameTopList = Utils.findRequiredViewAsType(source, R.id.rl_item_game_top_list, "field 'rlItemGameTopList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so its view fields can still be
    // nulled below.
    MyCollectionGameListAdapter.MyHolder target = this.target;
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
