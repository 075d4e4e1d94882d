package com.obvadex.b.start;

import android.content.Context;

import com.obvadex.b.main.ObvaDexAdNative;

/**
 * <pre>
 *     desc   : 广告管理接口
 * </pre>
 */
public interface ObvaDexAdManager {

    /**
     * 初始化
     *
     * @param context 的上下文
     * @return 当前管理的类
     */
    ObvaDexAdManager init(Context context);

    /**
     * 创建广告对象
     *
     * @return 新的广告对象
     */
    ObvaDexAdNative createObvaDexAdNative();
}
