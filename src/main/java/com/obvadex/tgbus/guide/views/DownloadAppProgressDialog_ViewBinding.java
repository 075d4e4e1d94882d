/*
 * Fills DownloadAppProgressDialog's progress bar and label fields from its layout, using either
 * the dialog window's decor view or a given root view. unbind empties the fields again.
 */
package com.obvadex.tgbus.guide.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class DownloadAppProgressDialog_ViewBinding implements Unbinder {
  private DownloadAppProgressDialog target;

  @UiThread
  public DownloadAppProgressDialog_ViewBinding(DownloadAppProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadAppProgressDialog_ViewBinding(DownloadAppProgressDialog target, View source) {
    this.target = target;

    // Either lookup fails when the id is missing or the view has another type, so the layout must
    // contain both views.
    target.pbDialogAppDownloadProgress = Utils.findRequiredViewAsType(source, R.id.pb_dialog_app_download_progress, "field 'pbDialogAppDownloadProgress'", ProgressBar.class);
    target.tvDialogAppDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_app_download_progress, "field 'tvDialogAppDownloadProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAppProgressDialog target = this.target;
    // Unbinding twice throws. After the first call, setProgress sees null fields and skips its
    // updates.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbDialogAppDownloadProgress = null;
    target.tvDialogAppDownloadProgress = null;
  }
}
