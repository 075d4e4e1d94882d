/*
 * Splash ad callbacks that add load success, load failure, dismissal and skip to BaseAdListener's
 * events.
 */
package com.obvadex.zkad.listener;

public interface SplashAdListener extends BaseAdListener {
    /**
     * 获取素材已经成功
     */
    void onAdLoadSuccess();
    void onAdLoadFail(String msg);
    /**
     * 广告消失
     */
    void onAdDismissed();
    /**
     * 跳过倒计时
     */
    void onSkip();
}
