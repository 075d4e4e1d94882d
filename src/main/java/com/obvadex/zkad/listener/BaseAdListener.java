package com.obvadex.zkad.listener;

/**
 * Callbacks shared by the splash and reward-video listeners, which extend this interface.
 */
public interface BaseAdListener {
    /**
     * 广告加载失败
     * @param errorCode
     * @param errorMsg
     */
    void onAdError(int errorCode, String errorMsg);

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 广告需要展示
     */
    void onAdExposed();

}
