/*
 * Callbacks for feed ad loading: onNativeLoad gets the converted ads, possibly an empty list, or
 * onAdError gets a code and message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.NativeInformationAd;

import java.util.List;

public interface FeedAdListener {
    void onNativeLoad(List<NativeInformationAd> infoAdBeans);
    /**
     * 广告加载失败
     */
    void onAdError(int errorCode, String errorMsg);
    /**
     * 广告被点击
     */
    void onAdClicked();
    /**
     * 广告需要展示
     */
    void onAdExposed();
}
