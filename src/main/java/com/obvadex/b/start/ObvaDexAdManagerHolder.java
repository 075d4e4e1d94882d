/*
 * Static entry points over the single manager from ObvaDexAdFactory; init forwards the context to
 * that manager's init and returns that same manager.
 */
package com.obvadex.b.start;

import android.content.Context;

/**
 * <pre>
 *     desc   : 广告管理类的持有者
 * </pre>
 */
public class ObvaDexAdManagerHolder {

    public static ObvaDexAdManager get() {
        return ObvaDexAdFactory.get();
    }

    /**
     * 初始化广告SDK
     *
     * @param context 上下文对象
     */
    public static ObvaDexAdManager init(Context context) {
        ObvaDexAdManager instance = ObvaDexAdFactory.getInstance();
        instance.init(context);
        return instance;
    }
}
