/*
 * Loads one feed template ad through KsAdSDK for a single entry of a mediation ad list and relays
 * the outcome. `excute` unpacks the request into instance fields and initializes the SDK once if
 * needed. It then asks the SDK's load manager for one feed ad and reports "radac" as soon as the
 * request is issued. The asynchronous load listener either hands the ad's view to
 * `templateListener` and reports "rads", or passes the list and index back through
 * `transferCallBack.onErrorTemplate` and reports "rade". The load and interaction callbacks read
 * the same fields later, so calling `excute` again on this instance replaces the state they use.
 */
package com.obvadex.ad.gdt2template;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Ks 信息流模版广告
 */

public class KsTemplateAdLoader extends BaseAdTask {

    public Object[] params;
    public Activity activity;
    public String positionId;
    public ObvaDexAD obvaDexAd;
    /**
     * Position in `adList` of the entry being loaded; every error path hands it back to
     * `onErrorTemplate` together with the whole list.
     */
    public int index = 0;
    public String adScene;
    public List<NewAdInfo.DataBean> adList;
    public DnAdTransferCallBack transferCallBack;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public NewAdInfo.DataBean adData;
    public String extraInfo;

    /**
     * Holds the first ad from the latest successful load, whose view is handed out and whose
     * interaction listener forwards close, click and exposure events.
     */
    public KsFeedAd feedAd;

    @Override
    public void excute(String type, Object objequest) {
        try {
            AdLogger.log("excute KSTemplate:" + System.currentTimeMillis());
            // The request is an Object[] read by position: activity, ObvaDexAD, ad list, transfer
            // callback, Integer index, template listener, scene. A wrong type or a short array
            // throws here and is reported as code 100048 by the catch below.
            params = (Object[]) objequest;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            index = (Integer) params[4];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adScene = (String) params[6];
            // An index outside `adList` throws here and ends in the catch block with code 100048,
            // before any SDK call is made.
            adData = adList.get(index);
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            // The SDK is initialized only while the shared initializer's flag is unset, using the
            // app id of the current entry. Once the flag is set, entries with another app id reuse
            // the earlier setup.
            if (!AdSdkInitializer.getInstance().initialized) {
                AdSdkInitializer.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }
            // The position id must parse as a long; a non-numeric id throws NumberFormatException
            // and is reported as code 100048. `adNum(1)` asks for a single ad, matching the use of
            // only the first result.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId)).adNum(1).build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    AdLogger.log("KS temp onNoAD: " + positionId + "Code:" + errorCode + "   errMsg:" + msg);
                    try {
                        if (transferCallBack != null) {
                            // The SDK message goes to the transfer callback, but the numeric error
                            // code reaches only `reportEvent`. The inner try keeps a throwing
                            // callback, or a null `obvaDexAd`, from skipping the reports below.
                            transferCallBack.onErrorTemplate(adList, index, msg, adScene, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "" + errorCode, "" + msg, adScene, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:快手信息流模板错误", adScene, obvaDexAd.getPositionid(), "rade", "错误信息：" + msg);
                    }
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> ads) {
                    // An empty result list counts as a failure: the else branch uses code 100017
                    // and follows the same error path as `onError`.
                    if (ads.size() > 0) {
                        feedAd = ads.get(0);
                        // The ad's video starts muted and does not auto-play on a mobile data
                        // connection.
                        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(false)
                                .build();
                        feedAd.setVideoPlayConfig(videoPlayConfig);
                        // The interaction listener is attached before the view is created and
                        // handed out, so exposure and click events from the shown view reach
                        // `templateListener`.
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onDislikeClicked() {
                                AdLogger.log("KS temp onADClosed！：");
                                if (templateListener != null) {
                                    templateListener.onAdClose();
                                }
                                reportEvent(activity, "adclose", obvaDexAd, adData, "", "", adScene, extraInfo);
                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:快手信息流模板", adScene, obvaDexAd.getPositionid(), "adclose", "");
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                AdLogger.log("KS temp onAdClicked");
                                if (templateListener != null) {
                                    templateListener.onADClicked();
                                }
                                reportEvent(activity, "ckads", obvaDexAd, adData, "", "", adScene, extraInfo);
                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:快手信息流模板", adScene, obvaDexAd.getPositionid(), "ckads", "");
                                }
                            }

                            @Override
                            public void onAdShow() {
                                AdLogger.log("KS temp onADExposure");
                                if (templateListener != null) {
                                    templateListener.onADExposure();
                                }
                                reportEvent(activity, "exads", obvaDexAd, adData, "", "", adScene, extraInfo);
                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:快手信息流模板", adScene, obvaDexAd.getPositionid(), "exads", "");
                                }
                            }
                        });
                        // `onADLoaded` takes a list, but this loader always supplies exactly one
                        // view, built for the calling activity.
                        List<View> viewList = new ArrayList<>();
                        viewList.add(feedAd.getFeedView(activity));
                        if (templateListener != null) {
                            templateListener.onADLoaded(viewList);
                        }
                        //成功上报
                        reportEvent(activity, "rads", obvaDexAd, adData, "", "", adScene, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:快手信息流模板", adScene, obvaDexAd.getPositionid(), "rads", "");
                        }
                    } else {
                        String msg = "KS 返回的收据为" + "null";
                        AdLogger.log("KS temp onNoAD: " + positionId + "Code:" + 100017 + "   errMsg:" + msg);
                        try {
                            if (transferCallBack != null) {
                                transferCallBack.onErrorTemplate(adList, index, msg, adScene, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        reportEvent(activity, "rade", obvaDexAd, adData, "100017", msg, adScene, extraInfo);

                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:快手信息流模板错误", adScene, obvaDexAd.getPositionid(), "rade", "快手返回数据为空");
                        }
                    }
                }
            });
            // "radac" records that the load request was issued, whatever its later result. It is
            // sent from `excute` itself, not from a listener.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", adScene, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:快手信息流模板", adScene, obvaDexAd.getPositionid(), "radac", "快手返回数据为空");
            }
        } catch (Throwable e) {
            // Any throwable raised while unpacking the request, initializing the SDK or issuing
            // the load lands here. It is turned into the full stack trace text, which serves as
            // the error message.
            e.printStackTrace();
            String msg = ThrowableUtil.getStackTraceString(e);
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adList, index, msg, adScene, obvaDexAd.getPositionid());
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            // Code 100048 marks a local exception, unlike 100017 (empty result) and the SDK's own
            // codes in `onError`.
            reportEvent(activity, "rade", obvaDexAd, adData, "100048", msg, adScene, extraInfo);
            // This second report carries no ObvaDexAD or ad data, only the code and stack trace.
            reportEvent(activity, "adep", null, null, "100048", msg, adScene, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:快手信息流模板异常", adScene, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
