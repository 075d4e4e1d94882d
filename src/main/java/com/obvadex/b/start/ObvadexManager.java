/*
 * Default manager: init passes the context to AdSdkInitializer, and each createObvaDexAdNative
 * call returns a new DnAdNative, so preload and show state belongs to each object.
 */
package com.obvadex.b.start;

import android.content.Context;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.core.engine.AdSdkInitializer;

/**
 * <pre>
 *     desc   : 默认Sdk 管理类
 * </pre>
 */
public class ObvadexManager implements ObvaDexAdManager {

    @Override
    public ObvaDexAdManager init(Context context) {
        AdSdkInitializer.init(context);
        return this;
    }

    @Override
    public ObvaDexAdNative createObvaDexAdNative() {
        return new DnAdNative();
    }
}
