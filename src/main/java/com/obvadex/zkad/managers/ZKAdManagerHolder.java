/*
 * Static shortcuts to the ad manager from ZKAdFactory: init fetches the factory instance,
 * initialises it with the context and returns it; setDebug sets ZkGlobal's debug flag.
 */
package com.obvadex.zkad.managers;

import android.content.Context;

import com.obvadex.zkad.global.ZkGlobal;

public class ZKAdManagerHolder {

    public static ZKNewAdManager get() {
        return ZKAdFactory.get();
    }

    /**
     * 初始化sdk。放到工程入口。
     *
     * @param context context
     */
    @SuppressWarnings("all")
    public static ZKNewAdManager init(Context context) {
        ZKNewAdManager instance = ZKAdFactory.getInstance();
        instance.init(context);
        return instance;
    }

    public static void setDebug(boolean debug) {
        ZkGlobal.getInstance().debug = debug;
    }
}
