/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.obvadex.base.utils;

import android.widget.Toast;

import com.obvadex.base.ObvaDexApplication;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(ObvaDexApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
