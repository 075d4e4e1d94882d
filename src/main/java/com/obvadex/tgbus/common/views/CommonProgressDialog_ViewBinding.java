/*
 * ButterKnife binder that assigns CommonProgressDialog's icon and message views from a source view
 * and clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 */
package com.obvadex.tgbus.common.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvadex.tgbus.R;

public class CommonProgressDialog_ViewBinding implements Unbinder {

    private CommonProgressDialog target;

    @UiThread
    public CommonProgressDialog_ViewBinding(CommonProgressDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonProgressDialog_ViewBinding(CommonProgressDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.ivCommonProgressDialogIcon = Utils.findRequiredViewAsType(source, R.id.iv_common_progress_dialog_icon, "field 'ivCommonProgressDialogIcon'", ImageView.class);
        target.tvCommonProgressDialogMsg = Utils.findRequiredViewAsType(source, R.id.tv_common_progress_dialog_msg, "field 'tvCommonProgressDialogMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonProgressDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call reaches the null check
        // and throws.
        this.target = null;

        target.ivCommonProgressDialogIcon = null;
        target.tvCommonProgressDialogMsg = null;
    }
}
