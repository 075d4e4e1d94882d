/*
 * Wires the popup's fields to views in its inflated layout and routes clicks on the three text
 * views to onViewClicked. The constructor looks up each id, casts it to the field's type and
 * stores it on the target. unbind reverses this and can run only once.
 */
package com.obvadex.tgbus.news.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameDetailsRelatedGamesPopuWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private GameDetailsRelatedGamesPopuWindow target;

  /**
   * These references are kept only so unbind can remove the click listeners set below.
   */
  private View viewCorrelaButton;

  private View viewCollect;

  private View viewLike;

  @UiThread
  public GameDetailsRelatedGamesPopuWindow_ViewBinding(final GameDetailsRelatedGamesPopuWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_pop_correla_button, "field 'tvPopCorrelaButton' and method 'onViewClicked'");
    target.tvPopCorrelaButton = Utils.castView(view, R.id.tv_pop_correla_button, "field 'tvPopCorrelaButton'", TextView.class);
    viewCorrelaButton = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_collect, "field 'tvPopCollect' and method 'onViewClicked'");
    target.tvPopCollect = Utils.castView(view, R.id.tv_pop_collect, "field 'tvPopCollect'", TextView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pop_like, "field 'tvPopLike' and method 'onViewClicked'");
    target.tvPopLike = Utils.castView(view, R.id.tv_pop_like, "field 'tvPopLike'", TextView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerView gets no click listener, so no separate view reference is stored for it.
    target.rcvCorrelationRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcvCorrelation_RecyclerView, "field 'rcvCorrelationRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailsRelatedGamesPopuWindow target = this.target;
    // A second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopCorrelaButton = null;
    target.tvPopCollect = null;
    target.tvPopLike = null;
    target.rcvCorrelationRecyclerView = null;

    // Clearing the listeners stops the views from keeping the released target reachable.
    viewCorrelaButton.setOnClickListener(null);
    viewCorrelaButton = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
  }
}
