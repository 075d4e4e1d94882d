package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKBannerAd;

import java.util.List;

/**
 * Result of ZKNative.loadBannerAd: the loaded banners, or an error code and message.
 */
public interface BannerAdListener {
    void onAdError(int errorCode, String errorMsg);

    void onBannerAdLoad(List<ZKBannerAd> ads);
}
