/*
 * Default ZKNewAdManager: init runs the shared ZKAdManager setup only on Android API 16 or later,
 * otherwise just logs an error, and returns itself either way; each createZKAdNative call returns
 * a new ZKNative.
 */
package com.obvadex.zkad.managers;

import android.content.Context;
import android.os.Build;

import com.obvadex.zkad.nomixutils.ZkLogUtils;

public class ZKManager implements ZKNewAdManager {
    public ZKManager() {
    }

    @Override
    public ZKNewAdManager init(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            ZKAdManager.getInstance().init(context);
        } else {
            ZkLogUtils.e("SDK最低支持android 16,请升级App SDK编译版本");
        }
        return this;
    }

    @Override
    public ZKAdNative createZKAdNative() {
        return new ZKNative();
    }
}
