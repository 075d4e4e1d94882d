/*
 * Cancelable loading dialog using the CommonProgressDialog theme. Its views are bound by
 * BaseDialog before any method here runs. setMsg swaps in the loading icon, starts it spinning and
 * shows the given text.
 */
package com.obvadex.tgbus.common.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvadex.tgbus.R;

/**
 * 加载数据时弹出的进度框
 */
public class CommonProgressDialog extends BaseDialog {

    @BindView(R.id.iv_common_progress_dialog_icon)
    ImageView ivCommonProgressDialogIcon;
    @BindView(R.id.tv_common_progress_dialog_msg)
    TextView tvCommonProgressDialogMsg;

    public CommonProgressDialog(@NonNull Context context) {
        super(context, R.style.CommonProgressDialog);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_common_progress;
    }

    @Override
    protected void initView(View root) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The user can dismiss the dialog with the back key while loading is shown.
        setCancelable(true);
    }

    public void setMsg(String msg) {
        // The icon is set again on each call, and the animation restarts from the beginning every
        // time setMsg is called.
        ivCommonProgressDialogIcon.setImageResource(R.drawable.icon_toast_loading);
        startRouteAnimation(ivCommonProgressDialogIcon);
        tvCommonProgressDialogMsg.setText(msg);
    }

    private void startRouteAnimation(ImageView imageView) {
        // When there is no context, the animation is skipped, but the text is still set by setMsg.
        if (context == null) {
            return;
        }
        Animation animator = AnimationUtils.loadAnimation(context, R.anim.route_toast_loading);
        // A linear interpolator keeps the rotation at a constant speed instead of easing at each
        // cycle's ends.
        animator.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animator);
    }

}
