/*
 * Links MainActivity to its four bottom buttons. Each button is looked up in the given root view,
 * stored in the matching activity field and given a click listener that calls onViewClicked. Each
 * view is also kept here so unbind can detach its listener after clearing the activity's fields.
 * The one constructor takes an explicit root view, so the caller must pass the view that holds the
 * buttons.
 */
package com.obvadex.tgbus.home.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewHome;

  private View viewGameLibrary;

  private View viewHope;

  private View viewMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the id is missing, so the layout must contain all four
    // buttons; castView also requires each one to be a TextView.
    view = Utils.findRequiredView(source, R.id.tv_main_bottom_button_home, "field 'tvMainBottomButtonHome' and method 'onViewClicked'");
    target.tvMainBottomButtonHome = Utils.castView(view, R.id.tv_main_bottom_button_home, "field 'tvMainBottomButtonHome'", TextView.class);
    viewHome = view;
    // The debouncing listener ignores taps that come before it has re-enabled itself, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_bottom_button_game_library, "field 'tvMainBottomButtonGameLibrary' and method 'onViewClicked'");
    target.tvMainBottomButtonGameLibrary = Utils.castView(view, R.id.tv_main_bottom_button_game_library, "field 'tvMainBottomButtonGameLibrary'", TextView.class);
    viewGameLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_bottom_button_hope, "field 'tvMainBottomButtonHope' and method 'onViewClicked'");
    target.tvMainBottomButtonHope = Utils.castView(view, R.id.tv_main_bottom_button_hope, "field 'tvMainBottomButtonHope'", TextView.class);
    viewHope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_bottom_button_mine, "field 'tvMainBottomButtonMine' and method 'onViewClicked'");
    target.tvMainBottomButtonMine = Utils.castView(view, R.id.tv_main_bottom_button_mine, "field 'tvMainBottomButtonMine'", TextView.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainBottomButtonHome = null;
    target.tvMainBottomButtonGameLibrary = null;
    target.tvMainBottomButtonHope = null;
    target.tvMainBottomButtonMine = null;

    // Removing the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewGameLibrary.setOnClickListener(null);
    viewGameLibrary = null;
    viewHope.setOnClickListener(null);
    viewHope = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
