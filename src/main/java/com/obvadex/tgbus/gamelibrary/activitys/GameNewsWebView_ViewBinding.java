/*
 * Finds the FrameLayout that holds the web view and stores it in the screen's field. A missing id
 * or a view of the wrong class makes the constructor throw. unbind nulls the field and throws
 * IllegalStateException on a second call.
 */
package com.obvadex.tgbus.gamelibrary.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class GameNewsWebView_ViewBinding implements Unbinder {
  private GameNewsWebView target;

  @UiThread
  public GameNewsWebView_ViewBinding(GameNewsWebView target, View source) {
    this.target = target;

    target.flWebviewGroup = Utils.findRequiredViewAsType(source, R.id.fl_webview_group, "field 'flWebviewGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameNewsWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebviewGroup = null;
  }
}
