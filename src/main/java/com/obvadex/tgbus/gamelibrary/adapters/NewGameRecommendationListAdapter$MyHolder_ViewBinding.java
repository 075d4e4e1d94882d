/*
 * Connects the four view fields of a NewGameRecommendationListAdapter.MyHolder to views in its
 * item layout and releases them on unbind. Each lookup fails, naming the field, if source lacks
 * the id or the view there has another type. unbind nulls the fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.obvadex.tgbus.gamelibrary.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class NewGameRecommendationListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private NewGameRecommendationListAdapter.MyHolder target;

  @UiThread
  public NewGameRecommendationListAdapter$MyHolder_ViewBinding(
      NewGameRecommendationListAdapter.MyHolder target, View source) {
    this.target = target;

    // The class argument drives the cast, so it must match the field's declared type.
    target.ivFragmentGameLibraryNewsGameBanner = Utils.findRequiredViewAsType(source, R.id.iv_fragment_game_library_news_game_banner, "field 'ivFragmentGameLibraryNewsGameBanner'", ImageView.class);
    target.tvFragmentGameLibraryNewsGameTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_game_library_news_game_title, "field 'tvFragmentGameLibraryNewsGameTitle'", TextView.class);
    target.tvFragmentGameLibraryNewsGameEnglishName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_game_library_news_game_english_name, "field 'tvFragmentGameLibraryNewsGameEnglishName'", TextView.class);
    target.llFragmentGameLibraryNewsGame = Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_library_news_game, "field 'llFragmentGameLibraryNewsGame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGameRecommendationListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the holder even before the fields are reset.
    this.target = null;

    // Dropping these references lets the card's views be released while the holder is still
    // reachable.
    target.ivFragmentGameLibraryNewsGameBanner = null;
    target.tvFragmentGameLibraryNewsGameTitle = null;
    target.tvFragmentGameLibraryNewsGameEnglishName = null;
    target.llFragmentGameLibraryNewsGame = null;
  }
}
