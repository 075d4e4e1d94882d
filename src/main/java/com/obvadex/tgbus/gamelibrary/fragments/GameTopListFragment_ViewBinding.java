/*
 * Binds the single RecyclerView of a GameTopListFragment from the source view and clears it on
 * unbind. The lookup throws if the id is absent or is not a RecyclerView, and a second unbind
 * throws because target is already null.
 */
package com.obvadex.tgbus.gamelibrary.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameTopListFragment_ViewBinding implements Unbinder {
  private GameTopListFragment target;

  @UiThread
  public GameTopListFragment_ViewBinding(GameTopListFragment target, View source) {
    this.target = target;

    target.yrcvGameTopList =
        Utils.findRequiredViewAsType(source, R.id.yrcv_game_top_list, "field 'yrcvGameTopList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTopListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yrcvGameTopList = null;
  }
}
