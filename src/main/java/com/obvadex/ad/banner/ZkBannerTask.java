/*
 * Loads and renders a direct-client (ZK) banner for one entry of a mediation ad list. excute
 * unpacks the same seven-element argument array into fields and builds a ZkAdRequest from the
 * entry's union position id and the ad's express size. It then starts the load with a listener and
 * reports "radac". Load errors go to the transfer callback. A loaded ad gets an interaction
 * listener that forwards close, click, exposure, error and render events to the banner listener,
 * and reports most of them. Those callbacks read the task's fields when they fire, so calling
 * excute again on the same task changes what pending callbacks report.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class ZkBannerTask extends BaseAdTask {

    public DnAdTransferCallBack callBack;
    public List<NewAdInfo.DataBean> adList = new ArrayList<>();
    public int index;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public Object[] params;
    public NewAdInfo.DataBean adData;
    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    public String sourceTag;
    public String extraInfo = "";
    /**
     * Rebuilt on every excute call from the current entry and ad.
     */
    public ZkAdRequest request;

    @Override
    public void excute(String action, Object params) {
        try {
            AdLogger.d("excute: ZKbanner:" + System.currentTimeMillis());
            // params: activity, ad, ad list, listener, index, callback, source tag
            this.params = (Object[]) params;
            sourceTag = (String) this.params[6];
            index = (int) this.params[4];
            activity = (Activity) this.params[0];
            obvaDexAd = (ObvaDexAD) this.params[1];
            adList = (List<NewAdInfo.DataBean>) this.params[2];
            callBack = (DnAdTransferCallBack) this.params[5];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) this.params[3];
            // An index outside adList throws here, which leads to the outer catch and an error
            // callback.
            adData = adList.get(index);
            extraInfo = adData.getExtra_info();

            // The annotation is added only when the ad has one. Apart from that, both branches set
            // the same position id, taken from the entry's union info, and the same width and
            // height, taken from the ad.
            if (obvaDexAd.getAnnotation() != null) {
                request = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId())
                        .setExpressViewWidth(obvaDexAd.getExpressViewWidth())
                        .setExpressViewHeight(obvaDexAd.getExpressViewHeight())
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                request = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId())
                        .setExpressViewWidth(obvaDexAd.getExpressViewWidth())
                        .setExpressViewHeight(obvaDexAd.getExpressViewHeight())
                        .build();
            }
            // Load results come back only through this listener. The "radac" report after this
            // call runs whichever callback fires.
            ZKAdManagerHolder.get().createZKAdNative().loadBannerAd(activity, request, new BannerAdListener() {
                @Override
                public void onAdError(int code, String s) {
                    AdLogger.d("ZK banner onAdError:" + s);
                    // A failing callBack is caught here, so the "rade" event and the BI report
                    // below still run.
                    try {
                        if (null != callBack) {
                            callBack.onErrorBanner(adList, index, code
                                    , s, sourceTag, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData
                            , "", "", sourceTag,extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客banner失败", sourceTag
                                , obvaDexAd.getPositionid(), "rade", "失败信息:" + s);
                    }
                }

                @Override
                public void onBannerAdLoad(List<ZKBannerAd> ads) {
                    // Only the first loaded ad is used. If that entry is null, nothing is
                    // forwarded or reported.
                    ZKBannerAd ad = ads.get(0);
                    if (ad == null) {
                        return;
                    }
                    // The listener is attached before ad.render() is called at the end, so render
                    // success or failure reaches it.
                    ad.setBannerListener(new ZKBannerAd.BannerAdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            AdLogger.d("ZK banner onAdClosed:");
                            // The banner listener is optional for close, click, exposure and
                            // render success. Each of these still reports its own event.
                            if (bannerListener != null) {
                                bannerListener.onADClosed();
                            }
                            reportEvent(activity, "adclose", obvaDexAd, adData
                                    , "", "", sourceTag,extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("直客banner关闭接口回调成功", sourceTag
                                        , obvaDexAd.getPositionid(), "", "");
                            }
                        }

                        @Override
                        public void onAdClick() {
                            AdLogger.d("ZK banner onAdClicked:");
                            if (bannerListener != null) {
                                bannerListener.onADClicked();
                            }
                            reportEvent(activity, "ckads", obvaDexAd, adData
                                    , "", "", sourceTag,extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报：直客Banner", sourceTag
                                        , obvaDexAd.getPositionid(), "ckads", "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger.d("ZK banner onAdExposed:");
                            if (bannerListener != null) {
                                bannerListener.onADExposure();
                            }
                            reportEvent(activity, "exads", obvaDexAd, adData
                                    , "", "", sourceTag,extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报：直客Banner", sourceTag
                                        , obvaDexAd.getPositionid(), "exads", "");
                            }
                        }

                        // Errors and render failures both go to the banner listener's onAdError
                        // with only the message. The render code is dropped and no event is
                        // reported.
                        @Override
                        public void onError(String s) {
                            bannerListener.onAdError(s);
                        }

                        @Override
                        public void onRenderFail(String s, int i) {
                            bannerListener.onAdError(s);
                        }

                        @Override
                        public void onRenderSuccess(View view, int i) {
                            AdLogger.d("ZK banner onRenderSuccess:");
                            // The rendered view replaces whatever the ad's container holds. If
                            // there is no container, the view only reaches the listener.
                            if (obvaDexAd.getView() != null) {
                                obvaDexAd.getView().removeAllViews();
                                obvaDexAd.getView().addView(view);
                            }
                            if (bannerListener != null) {
                                // The listener gets the view first, then showAd.
                                bannerListener.onRenderSuccess(view);
                                bannerListener.showAd();
                            }
                            // "rads" marks a successful render, separate from "exads" for exposure
                            // and "ckads" for click.
                            reportEvent(activity, "rads", obvaDexAd, adData
                                    , "", "", sourceTag,extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报：直客Banner", sourceTag
                                        , obvaDexAd.getPositionid(), "rads", "");
                            }
                        }
                    });
                    ad.render();
                }
            });
            // Reported once per excute call, after the load has been requested.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceTag,extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：直客Banner", sourceTag
                        , obvaDexAd.getPositionid(), "radac", "");
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Unpacking, building the request or starting the load can throw. The full stack trace
            // then becomes the error message for the callback and the BI report.
            String exception = ThrowableUtil.getStackTraceString(e);
            try {
                if (null != callBack) {
                    callBack.onErrorBanner(adList, index, DnCMInfo.AdErrorCode.NOAD_EXCEPTION
                            , exception, sourceTag, obvaDexAd.getPositionid());
                }
                reportEvent(activity, "rade", obvaDexAd, adData
                        , "", "", sourceTag,extraInfo);
                // An extra "adep" event with code 100032 carries the stack trace without any ad
                // data.
                reportEvent(activity, "adep", null, null
                        , "100032", exception, sourceTag, extraInfo);
                BiReporter.report("BI上报：直客Banner", sourceTag
                        , obvaDexAd.getPositionid(), "rade", exception);
            } catch (Throwable e2) {
                // Failures while reporting the error are only printed.
                e2.printStackTrace();
            }
        }

    }
}
