package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

import java.util.List;

/**
 * How an ad task hands its result back to the engine (NativeAdLoaderEvent). The list variants
 * report that the entry at index failed, so the engine moves on to index + 1; the count variants
 * report each ad of a multi-ad request. The method names keep the callers' spelling.
 */
public interface DnAdTransferCallBack {

    void onErrorBanner(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId);

    void onErrorInterstitial(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId);

    void onErrorRewardVideo(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId);

    void onErrorSplash(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId);

    void onErrorRewardVideoCache(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId,
                                 ObvaDexAdNative.RewardVideoAdCacheListener listener, ObvaDexAdNative adNative);

    void onErrorTemplate(List<NewAdInfo.DataBean> list, int index, String msg, String reqId, String positionId);

    void onTemplateExpressScuccess(ObvaDexNativeExpressAd ad);

    void onTemplateExpressError(int count, String msg);

    void onFeedScuccess(ObvaDexAdNativeData data);

    void onFeedError(int count, String msg);
}
