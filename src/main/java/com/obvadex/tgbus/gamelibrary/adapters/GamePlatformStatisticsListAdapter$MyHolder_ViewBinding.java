/*
 * Connects a GamePlatformStatisticsListAdapter.MyHolder to the icon, count and name views of its
 * row, and unbind releases them again. The lookup runs once, when MyHolder's constructor calls
 * ButterKnife.bind.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GamePlatformStatisticsListAdapter$MyHolder_ViewBinding implements Unbinder {
  private GamePlatformStatisticsListAdapter.MyHolder target;

  @UiThread public GamePlatformStatisticsListAdapter$MyHolder_ViewBinding(
      GamePlatformStatisticsListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view is
    // not of the requested class.
    target.ivFragmentGameLibraryStatisticsPic = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_library_statistics_pic, "field 'ivFragmentGameLibraryStatisticsPic'", ImageView.class);
    target.ivFragmentGameLibraryStatisticsNum = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_library_statistics_num, "field 'ivFragmentGameLibraryStatisticsNum'", TextView.class);
    target.ivFragmentGameLibraryStatisticsName = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_library_statistics_name, "field 'ivFragmentGameLibraryStatisticsName'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    GamePlatformStatisticsListAdapter.MyHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFragmentGameLibraryStatisticsPic = null;
    target.ivFragmentGameLibraryStatisticsNum = null;
    target.ivFragmentGameLibraryStatisticsName = null;
  }
}
