/*
 * Finds the game list's RecyclerView in the root view and stores it in the screen's field. A
 * missing id, or a view that is not a RecyclerView, makes the constructor throw. unbind nulls the
 * field and throws if it is called a second time.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameListActivity_ViewBinding implements Unbinder {
  private GameListActivity target;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target, View source) {
    this.target = target;

    target.rcvActivityGameList = Utils.findRequiredViewAsType(source, R.id.rcv_activity_game_list, "field 'rcvActivityGameList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvActivityGameList = null;
  }
}
