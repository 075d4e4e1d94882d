package com.obvadex.tgbus.common.views.iosdialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An iOS-style action sheet along the bottom of an activity: one row per option and a cancel row.
 * Tapping an option dismisses the sheet, then reports the option's text and index.
 */
public class IOsSingleCheckedBottomDialog extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(String content, int index);
    }

    private final Activity activity;
    private final LinearLayout items;
    private OnItemClickListener onItemClickListener;

    public IOsSingleCheckedBottomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEFEFF4);
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        root.addView(items);
        TextView cancel = row("取消");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, params);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces the option rows, in list order.
     */
    public void setData(ArrayList<String> data) {
        items.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final String content = data.get(i);
            final int index = i;
            TextView row = row(content);
            row.setOnClickListener(v -> {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(content, index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = i == 0 ? 0 : 1;
            items.addView(row, params);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the sheet at the bottom of the activity's window. anchorId names a view of the activity
     * to anchor on; an id it does not hold (such as a layout id) anchors on the decor view.
     */
    public void showAtLocation(int anchorId) {
        View anchor = activity.findViewById(anchorId);
        showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private TextView row(String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(17);
        row.setTextColor(0xFF007AFF);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(0, dp(14), 0, dp(14));
        return row;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
