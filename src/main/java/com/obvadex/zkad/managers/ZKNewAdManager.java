/*
 * Declares setup with a Context, chainable, and creation of ad loaders.
 */
package com.obvadex.zkad.managers;

import android.content.Context;

/**
 * 新的管理类
 */

public interface ZKNewAdManager {
    ZKNewAdManager init(Context context);

    ZKAdNative createZKAdNative();
}
