/*
 * Requests one GDT native express 2.0 template ad for one entry of a mediation ad list, then
 * passes the ad's events to the caller's template listener and reports each event. excute reads
 * the positional parameters into fields, works out the view size, initializes the SDK with the
 * entry's app id, builds the loader with its load listener, sets the size and video options and
 * requests one ad. On load success the first ad gets event and media listeners and is rendered,
 * and its view reaches the listener only after the render succeeds. Load and setup failures go to
 * transferCallBack with the same list and index it was given. The callbacks read the fields rather
 * than locals, so calling excute again on the same instance changes what any pending callbacks
 * see.
 */
package com.obvadex.ad.gdt2template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Gdt template ad
 * 广点通信息流广告2.0版
 */
public class Gdt2TemplateAd extends BaseAdTask {

    /**
     * Receives loaded, exposure, click, close and render-failure events, and is read from field 5
     * of the parameter array.
     */
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    /**
     * Stays null until onLoadSuccess stores the first returned ad, and is destroyed again in
     * onAdClosed.
     */
    public NativeExpressADData2 expressAdData;
    /**
     * Comes from obvaDexAd, with a 0 value replaced by a ViewGroup layout constant before it is
     * passed to setAdSize.
     */
    public int expressWidth;
    public int expressHeight;
    /**
     * Receives every failure that ends the attempt, apart from a render failure, along with
     * adDataList and adIndex.
     */
    public DnAdTransferCallBack transferCallBack;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public String sourceId;
    public String extraInfo;
    public List<NewAdInfo.DataBean> adDataList;
    public NewAdInfo.DataBean adData;
    public NativeExpressAD2 expressAd;
    /**
     * Index into adDataList of the entry this task loads, handed back unchanged on every error.
     */
    public int adIndex = 0;
    public Object[] params;

    /**
     * Unpacks a positional Object[] and starts one GDT express 2.0 load. Expected layout: 0
     * Activity, 1 ObvaDexAD, 2 list of DataBean, 3 DnAdTransferCallBack, 4 int index into that
     * list, 5 template listener, 6 source id String. The try covers only the synchronous setup; a
     * throw inside the SDK callbacks below is not caught here.
     */
    @Override
    public void excute(String adS, Object dataSource) {
        try {
            AdLogger.log("excute GDT2Template:" + System.currentTimeMillis());
            // A dataSource that is not an Object[] throws here, and so does an array shorter than
            // seven elements; the catch below then handles it.
            params = (Object[]) dataSource;
            sourceId = (String) params[6];
            // The unboxing cast throws if element 4 is null or not an Integer.
            adIndex = (int) params[4];
            activity = (Activity) (params[0]);
            obvaDexAd = (ObvaDexAD) params[1];
            adDataList = (List<NewAdInfo.DataBean>) params[2];
            // transferCallBack is assigned before the list lookup, so a bad index at the next
            // steps still reaches the callback. If a cast above fails first, the field still holds
            // null or the value from an earlier call.
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            // An index outside the list throws IndexOutOfBoundsException, which the catch at the
            // end of the method turns into an error callback and reports.
            adData = adDataList.get(adIndex);
            extraInfo = adData.getExtra_info();

            expressHeight = (int) (obvaDexAd.getExpressViewHeight());
            expressWidth = (int) (obvaDexAd.getExpressViewWidth());

            // A size of 0 counts as unset. A height of 0 becomes WRAP_CONTENT (-2) and a width of
            // 0 becomes MATCH_PARENT (-1), so an unset width with height 300 gives setAdSize(-1,
            // 300).
            if (expressHeight == 0) {
                expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (expressWidth == 0) {
                expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            String adAppId = adData
                    .getUnionInfo().getAppId();
            String adCode = adData
                    .getUnionInfo().getPositionId();

            // The SDK is initialized with this entry's own app id before the ad object is built,
            // because each DataBean carries its own union app id and position id.
            GDTADManager.getInstance().initWith(activity, adAppId);
            expressAd = new NativeExpressAD2(activity, adCode, new NativeExpressAD2.AdLoadListener() {
                @Override
                public void onLoadSuccess(List<NativeExpressADData2> ads) {
                    // An empty list is handed to transferCallBack as an error, with no listener
                    // callback and no report. Only the first ad is used, which matches loadAd(1).
                    if (ads.size() > 0) {
                        expressAdData = ads.get(0);
                        // Both the event listener and the media listener are attached before
                        // render() is called at the end of this branch.
                        expressAdData.setAdEventListener(new AdEventListener() {
                            @Override
                            public void onRenderSuccess() {
                                AdLogger.log("GDT2 onRenderSuccess");
                                View expressView = expressAdData.getAdView();
                                // With a null view, nothing is delivered or reported, so the
                                // listener gets neither onADLoaded nor onAdError.
                                if (expressView != null) {
                                    List<View>
                                            adViews = new ArrayList<>();
                                    // getAdView is called a second time instead of reusing
                                    // expressView. The list always holds exactly one view.
                                    adViews.add(expressAdData.getAdView());
                                    templateListener.onADLoaded(adViews);
                                    // Success events pass empty strings for the code and message,
                                    // while the error paths pass a numeric code and the SDK or
                                    // stack-trace text.
                                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceId,
                                            extraInfo);
                                    // The BI report needs obvaDexAd for the position id, so it is
                                    // skipped when obvaDexAd is null. reportEvent above still runs
                                    // with the null value.
                                    if (obvaDexAd != null) {
                                        BiReporter.report("BI上报:广点通信息流模板", sourceId,
                                                obvaDexAd.getPositionid(),
                                                "rads",
                                                "");
                                    }
                                }
                            }

                            @Override
                            public void onRenderFail() {
                                AdLogger.log("GDT2 onRenderFail");
                                if (templateListener != null) {
                                    // A render failure is passed only to the template listener and
                                    // never to transferCallBack, unlike onNoAD and an empty load.
                                    templateListener.onAdError("renderFail");
                                }
                                reportEvent(activity, "rade", obvaDexAd, adData, "", "", sourceId,
                                        extraInfo);
                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:广点通信息流模板渲染失败2", sourceId,
                                            obvaDexAd.getPositionid(),
                                            "rade",
                                            "");
                                }
                            }

                            @Override
                            public void onExposed() {
                                AdLogger.log("GDT2 onExposed");
                                if (templateListener != null) {
                                    templateListener.onADExposure();
                                }
                                reportEvent(activity, "exads", obvaDexAd, adData, "", "", sourceId,
                                        extraInfo);

                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:广点通信息流模板2", sourceId,
                                            obvaDexAd.getPositionid(),
                                            "exads",
                                            "");
                                }
                            }

                            @Override
                            public void onClick() {
                                AdLogger.log("GDT2 onClick");
                                if (templateListener != null) {
                                    templateListener.onADClicked();
                                }
                                reportEvent(activity, "ckads", obvaDexAd, adData, "", "", sourceId,
                                        extraInfo);

                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:广点通信息流模板2", sourceId,
                                            obvaDexAd.getPositionid(),
                                            "ckads",
                                            "");
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                AdLogger.log("GDT2 onAdClosed");
                                if (templateListener != null) {
                                    templateListener.onAdClose();
                                }

                                reportEvent(activity, "adclose", obvaDexAd, adData, "", "", sourceId,
                                        extraInfo);

                                if (obvaDexAd != null) {
                                    BiReporter.report("BI上报:广点通信息流模板", sourceId,
                                            obvaDexAd.getPositionid(),
                                            "adclose",
                                            "");
                                }
                                // The ad is destroyed only after the listener and both reports
                                // have run. The field keeps a reference to the destroyed object.
                                expressAdData.destroy();
                            }
                        });
                        //广点通视频回调接口
                        expressAdData.setMediaListener(new MediaEventListener() {
                            // Video events are only logged and are not passed to the listener or
                            // reported.
                            @Override
                            public void onVideoStart() {
                                AdLogger.log("GDT2 onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                AdLogger.log("GDT2 onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                AdLogger.log("GDT2 onVideoComplete");
                            }

                            @Override
                            public void onVideoError() {
                                AdLogger.log("GDT2 onVideoError");
                            }

                            @Override
                            public void onVideoResume() {
                                AdLogger.log("GDT2 onVideoResume");
                            }

                            @Override
                            public void onVideoCache() {
                                AdLogger.log("GDT2 onVideoCache");
                            }
                        });

                        // Rendering starts here, and its outcome arrives through onRenderSuccess
                        // or onRenderFail above.
                        expressAdData.render();
                    } else if (transferCallBack != null) {
                        transferCallBack.onErrorTemplate(adDataList, adIndex, "GDT NO AD", sourceId,
                                obvaDexAd.getPositionid());
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // If the SDK gives a null message, the concatenation below reports it as the
                    // text "null".
                    String errMsg = adError.getErrorMsg();
                    AdLogger.log(
                            "GDT2 onNoAD: errCode--" + adError.getErrorCode() + ":errMsg--" + errMsg);
                    // The inner try keeps a throw from transferCallBack from skipping the two
                    // reports that follow.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(adDataList, adIndex, errMsg,
                                    sourceId,
                                    obvaDexAd.getPositionid());
                        }
                    } catch (Throwable errs) {
                        errs.printStackTrace();
                    }

                    reportEvent(activity, "rade", obvaDexAd, adData, "100017", errMsg + "",
                            sourceId, extraInfo);

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通信息流模板错误", sourceId,
                                obvaDexAd.getPositionid(),
                                "rade",
                                "错误信息：" + errMsg);
                    }
                }
            });
            // The size is set after the loader is built and before loadAd, using the values
            // adjusted for 0 above.
            expressAd.setAdSize(expressWidth, expressHeight);
            VideoOption2.Builder builder = new VideoOption2.Builder();
            // Video ads autoplay only on Wi-Fi and stay muted both in the feed and on the detail
            // page.
            VideoOption2 option = builder
                    .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true)
                    .setMaxVideoDuration(0)
                    .setMinVideoDuration(0)
                    .build();

            expressAd.setVideoOption2(option);
            // Requests a single ad, which is why onLoadSuccess looks only at the first element.
            expressAd.loadAd(1);
            // The request event is reported as soon as loadAd returns, whatever the later load
            // outcome.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceId,
                    extraInfo);

            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通信息流模板2", sourceId,
                        obvaDexAd.getPositionid(),
                        "radac",
                        "");
            }
        } catch (Throwable errs) {
            errs.printStackTrace();
            // The full stack trace becomes the message that is sent to transferCallBack and to
            // both reportEvent calls.
            String message = ThrowableUtil.getStackTraceString(errs);
            AdLogger.logError("GDTTemolate:" + message);

            // This nested try lets the reports below run even when the error callback throws, or
            // when obvaDexAd is null at getPositionid.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adDataList, adIndex, message, sourceId,
                            obvaDexAd.getPositionid());
                }
            } catch (Throwable errs2) {
                errs2.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "100049", message, sourceId, extraInfo);
            // A second event is reported with the same code but with no ad or data objects, so it
            // can be recorded even when the setup failed before they were read.
            reportEvent(activity, "adep", null, null, "100049", message, sourceId,
                    extraInfo);

            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通信息流模板2异常", sourceId,
                        obvaDexAd.getPositionid(),
                        "rade",
                        "");
            }
        }
    }
}
