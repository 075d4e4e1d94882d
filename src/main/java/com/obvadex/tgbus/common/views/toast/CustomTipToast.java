package com.obvadex.tgbus.common.views.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast in the middle of the screen: white text on a rounded box, green for type 2
 * (success) and dark gray for any other tip.
 */
public class CustomTipToast extends Toast {

    private CustomTipToast(Context context) {
        super(context);
    }

    public static CustomTipToast makeText(Context context, int type, String text) {
        CustomTipToast toast = new CustomTipToast(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(type == 2 ? 0xE02E7D32 : 0xE0333333);
        box.setCornerRadius(6 * density);
        TextView textView = new TextView(context);
        textView.setText(type == 2 ? "✓ " + text : text);
        textView.setTextColor(Color.WHITE);
        textView.setBackground(box);
        int padding = Math.round(12 * density);
        textView.setPadding(padding, padding, padding, padding);
        toast.setView(textView);
        toast.setDuration(LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
