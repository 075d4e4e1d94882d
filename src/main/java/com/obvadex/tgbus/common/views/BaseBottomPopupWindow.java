package com.obvadex.tgbus.common.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * A popup along the bottom of an activity, as wide as the screen. Like BaseDialog, the constructor
 * inflates and binds getContentViews(), then calls initView, initListener and initData in that
 * order. A tap outside or back dismisses it.
 */
public abstract class BaseBottomPopupWindow extends PopupWindow {

    protected Context context;

    public BaseBottomPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, getContentViews(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        initView(view);
        initListener();
        initData();
    }

    protected abstract int getContentViews();

    protected abstract void initView(View popView);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Shows the popup at the bottom of the window of the activity it was built with. anchorId names
     * a view of that activity to anchor on; an id it does not hold (such as a layout id) anchors on
     * the activity's decor view.
     */
    public void showAtLocation(int anchorId) {
        Activity activity = (Activity) context;
        View anchor = activity.findViewById(anchorId);
        showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
