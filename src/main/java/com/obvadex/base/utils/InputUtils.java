package com.obvadex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

/**
 * Small helpers for screens: activity state, text fields, network state, compound icons.
 */
public class InputUtils {
    private static final InputUtils INSTANCE = new InputUtils();

    public static InputUtils getInstance() {
        return INSTANCE;
    }

    /**
     * False once the activity is finishing or destroyed, so late callbacks leave it alone.
     */
    public boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The icon above the text.
     */
    public void setIcon(Context context, int res, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    public void setDrawableLeft(Context context, int res, TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    /**
     * Half a turn about the centre, kept at its end: back to 0 when {@code reverse}, else to 180.
     */
    public Animation getRotateAnimation(boolean reverse) {
        RotateAnimation animation = new RotateAnimation(reverse ? 180 : 0, reverse ? 0 : 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }
}
