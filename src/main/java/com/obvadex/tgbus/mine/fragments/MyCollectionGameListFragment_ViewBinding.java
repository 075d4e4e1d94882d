/*
 * Binds the game collection RecyclerView to its MyCollectionGameListFragment field and clears it
 * on unbind. Like the other bindings, unbind works only once.
 */
package com.obvadex.tgbus.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class MyCollectionGameListFragment_ViewBinding implements Unbinder {
  private MyCollectionGameListFragment target;

  @UiThread
  public MyCollectionGameListFragment_ViewBinding(MyCollectionGameListFragment target,
      View source) {
    this.target = target;

    target.rcvFragmentMyCollectionGameList = Utils.findRequiredViewAsType(source, R.id.rcv_fragment_my_collection_game_list, "field 'rcvFragmentMyCollectionGameList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionGameListFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFragmentMyCollectionGameList = null;
  }
}
