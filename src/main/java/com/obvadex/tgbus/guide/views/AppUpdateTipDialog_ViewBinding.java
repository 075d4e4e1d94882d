/*
 * Connects AppUpdateTipDialog to its layout. It looks up the message, later-on and divider views
 * into the dialog's fields, and routes clicks on the later-on and update-now views to
 * onViewClicked. unbind undoes this once: it clears the fields and detaches both listeners, so the
 * views stop referring to the dialog.
 */
package com.obvadex.tgbus.guide.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class AppUpdateTipDialog_ViewBinding implements Unbinder {
  private AppUpdateTipDialog target;

  private View viewTipNowUpdate;

  private View viewTipLaterOn;

  @UiThread
  public AppUpdateTipDialog_ViewBinding(AppUpdateTipDialog target) {
    // Searches the dialog window's decor view, so the content layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateTipDialog_ViewBinding(final AppUpdateTipDialog target, View source) {
    this.target = target;

    View view;
    target.tvDialogAppUpdateTipMsg = Utils.findRequiredViewAsType(source, R.id.tv_dialog_app_update_tip_msg, "field 'tvDialogAppUpdateTipMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_app_update_tip_later_on, "field 'tvDialogAppUpdateTipLaterOn' and method 'onViewClicked'");
    target.tvDialogAppUpdateTipLaterOn = Utils.castView(view, R.id.tv_dialog_app_update_tip_later_on, "field 'tvDialogAppUpdateTipLaterOn'", TextView.class);
    viewTipLaterOn = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so one
    // press gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDialogAppUpdateTipNowLine = Utils.findRequiredViewAsType(source, R.id.tv_dialog_app_update_tip_now_line, "field 'tvDialogAppUpdateTipNowLine'", TextView.class);
    // The update-now view has no field in the dialog; it is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog_app_update_tip_now_update, "method 'onViewClicked'");
    viewTipNowUpdate = view;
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
    AppUpdateTipDialog target = this.target;
    // A second unbind fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogAppUpdateTipMsg = null;
    target.tvDialogAppUpdateTipLaterOn = null;
    target.tvDialogAppUpdateTipNowLine = null;

    viewTipLaterOn.setOnClickListener(null);
    viewTipLaterOn = null;
    viewTipNowUpdate.setOnClickListener(null);
    viewTipNowUpdate = null;
  }
}
