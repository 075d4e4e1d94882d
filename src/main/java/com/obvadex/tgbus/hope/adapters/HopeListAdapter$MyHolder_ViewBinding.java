/*
 * Binds the view fields of a HopeListAdapter row holder to views in a row layout by looking up ten
 * ids on the given source view, and clears those fields again on unbind. The constructor fills the
 * holder's fields and keeps the holder as its target. unbind drops the target first and then nulls
 * each field. The fields filled by the constructor and those cleared by unbind must stay in step
 * whenever the holder gains or loses a view.
 */
package com.obvadex.tgbus.hope.adapters;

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

public class HopeListAdapter$MyHolder_ViewBinding implements Unbinder {
  private HopeListAdapter.MyHolder target;

  @UiThread
  public HopeListAdapter$MyHolder_ViewBinding(HopeListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source, and the quoted field name appears in
    // the message. The typed variants also cast the found view to the given class, so the layout's
    // view types must match the holder's field types.
    target.vFragmentHopeListGameLine = Utils.findRequiredView(source, R.id.v_fragment_hope_list_game_line, "field 'vFragmentHopeListGameLine'");
    target.ivFragmentHopeListGameBanner = Utils.findRequiredViewAsType(source, R.id.iv_fragment_hope_list_game_banner, "field 'ivFragmentHopeListGameBanner'", ImageView.class);
    target.tvFragmentHopeListGamePosition = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_game_position, "field 'tvFragmentHopeListGamePosition'", TextView.class);
    target.tvFragmentHopeListGameName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_game_name, "field 'tvFragmentHopeListGameName'", TextView.class);
    target.tvFragmentHopeListGameEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_game_english_name, "field 'tvFragmentHopeListGameEnglishName'", TextView.class);
    target.gtlFragmentHopeListGameTags = Utils.findRequiredViewAsType(source, R.id.gtl_fragment_hope_list_game_tags, "field 'gtlFragmentHopeListGameTags'", GameTagLayout.class);
    target.tvFragmentHopeListGameAddCalendar = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_game_add_calendar, "field 'tvFragmentHopeListGameAddCalendar'", TextView.class);
    target.tvFragmentHopeListGameHaveAdd = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_game_have_add, "field 'tvFragmentHopeListGameHaveAdd'", TextView.class);
    target.rlFragmentHopeListGame = Utils.findRequiredViewAsType(source, R.id.rl_fragment_hope_list_game, "field 'rlFragmentHopeListGame'", RelativeLayout.class);
    target.tvFragmentHopeListTime = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hope_list_time, "field 'tvFragmentHopeListTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HopeListAdapter.MyHolder target = this.target;
    // A second unbind on the same binding throws here because the first call already set the
    // target to null. Each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFragmentHopeListGameLine = null;
    target.ivFragmentHopeListGameBanner = null;
    target.tvFragmentHopeListGamePosition = null;
    target.tvFragmentHopeListGameName = null;
    target.tvFragmentHopeListGameEnglishName = null;
    target.gtlFragmentHopeListGameTags = null;
    target.tvFragmentHopeListGameAddCalendar = null;
    target.tvFragmentHopeListGameHaveAdd = null;
    target.rlFragmentHopeListGame = null;
    target.tvFragmentHopeListTime = null;
  }
}
