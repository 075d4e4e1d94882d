/*
 * Finds the sliding tab strip and the ViewPager of the top-list screen in the root view and puts
 * them in the screen's fields. The constructor throws if either id is missing or points to a view
 * of the wrong class. unbind nulls both fields and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.base.views.tablayout.SlidingTabLayout;
import com.obvadex.tgbus.R;

public class GameTopListActivity_ViewBinding implements Unbinder {
  private GameTopListActivity target;

  @UiThread
  public GameTopListActivity_ViewBinding(GameTopListActivity target, View source) {
    this.target = target;

    target.stlGameTopList = Utils.findRequiredViewAsType(source, R.id.stl_game_top_list, "field 'stlGameTopList'", SlidingTabLayout.class);
    target.vpGameTopList = Utils.findRequiredViewAsType(source, R.id.vp_game_top_list, "field 'vpGameTopList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlGameTopList = null;
    target.vpGameTopList = null;
  }
}
