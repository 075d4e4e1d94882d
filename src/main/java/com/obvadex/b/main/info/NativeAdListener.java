package com.obvadex.b.main.info;

/**
 * <pre>
 *     desc   : 信息流广告事件回调
 * </pre>
 */
public interface NativeAdListener {

    /**
     * 广告展示
     */
    void onADExposed();

    /**
     * 广告被点击了
     */
    void onADClicked();

    /**
     * 广告错误
     *
     * @param msg 错误信息
     */
    void onADError(String msg);
}
