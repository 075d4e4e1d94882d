package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKInfoTemplateAd;

import java.util.List;

/**
 * Result of ZKNative.loadInfoTemplateAd: the loaded template ads, or an error code and message.
 */
public interface InfoTemplateAdListener {
    void onAdError(int errorCode, String errorMsg);

    void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> ads);
}
