/*
 * Loads and shows a JD interstitial ad for one entry of a mediation ad list. excute unpacks an
 * argument array into public fields, starts the JD SDK with the entry's app id, passes in the
 * global OAID when one is set, sizes the placement and then creates and loads the InterstitialAd.
 * Its listener shows the ad once rendering succeeds and forwards clicks, exposure, render failure
 * and close to the caller's listener, reporting them through reportEvent and BiReporter. Load
 * failures go to the transfer callback along with the list and index. Any throwable during setup
 * is reported as code 100039, both to the transfer callback and as rade and adep events.
 */
package com.obvadex.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.InterstitialAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled by excute and read later by the anonymous listener through this instance, so
 * callbacks see the values from the most recent excute call.
 */
public class JdInterstitialAdapter extends BaseAdTask {

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    public Object[] args;
    public int adIndex;
    public List<NewAdInfo.DataBean> dataList = new ArrayList<>();
    public DnAdTransferCallBack transferCallBack;
    public NewAdInfo.DataBean adInfo;
    public String adSource;
    /**
     * These start as empty strings so the catch block can still report them when setup throws
     * before they are assigned.
     */
    public String tagId = "";
    public String extraInfo = "";
    public String positionId = "";
    public String appId = "";

    /**
     * Held in a field so onAdRenderSuccess can call showAd on the ad that finished rendering.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void excute(String key, Object param) {
        AdLogger.log(true, "ShowJDInterstitial:" + System.currentTimeMillis());
        try {
            // param must be an Object[] of at least 7 items: 0 Activity, 1 ObvaDexAD, 2 ad list, 3
            // listener, 4 boxed int index, 5 callback, 6 source string. A short array, a wrong
            // type or a null index throws here and goes to the catch below.
            args = (Object[]) param;
            adSource = (String) args[6];
            adIndex = (int) args[4];
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            // tagId is the caller-side position id, used in the radac, adclose and error reports;
            // positionId from the union info is the JD placement id.
            tagId = obvaDexAd.getPositionid();
            dataList = (List<NewAdInfo.DataBean>) args[2];
            transferCallBack = (DnAdTransferCallBack) args[5];
            adListener = (ObvaDexAdNative.ObvadexInterstitialADListener) args[3];
            // An adIndex outside dataList throws IndexOutOfBoundsException, which ends in the
            // catch block with code 100039.
            adInfo = dataList.get(adIndex);
            extraInfo = adInfo.getExtra_info();
            // If getUnionInfo returns null, this throws a NullPointerException that is handled by
            // the catch below.
            appId = adInfo.getUnionInfo().getAppId();

            positionId = adInfo.getUnionInfo().getPositionId();

            // The SDK is initialized on every excute call with this entry's appId, and this
            // happens before the placement is built and loadAd is called.
            JadYunSdk.init(activity.getApplication(),
                    new JadYunSdkConfig.Builder().setAppId(appId)
                            .setEnableLog(true)
                            .build());
            //oaid相关设置
            if (!TextUtils.isEmpty(DnGlobal.getInstance().oaid)) {
                // getOaid reads DnGlobal each time it is called, so the SDK gets the current OAID
                // rather than a copy taken here.
                JadCustomController jadCustomController = new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return DnGlobal.getInstance().oaid;
                    }
                };
                // 广告请求前设置
                JadYunSdk.setCustomController(jadCustomController);
            }

            // The casts truncate, so for example an express width of 300.7 becomes 300.
            int width = (int) obvaDexAd.getExpressViewWidth();
            int height = (int) obvaDexAd.getExpressViewHeight();
            // no height given: derive it from the width
            if(height == 0) {
                // Example: width 300 and heightRatio 1.5 give height 450; if width is also 0,
                // height stays 0.
                height = (int)( width* AdConfig.getInstance().heightRatio);
            }

            AdLogger.log(true,"width:"+width+"_height:"+height);
            JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                    .setPlacementId(positionId)
                    .size(width, height)
                    .setSupportDeepLink(false)
                    .build();
            interstitialAd = new InterstitialAd(activity, jadPlacementParams,
                    new JadListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.log(true, "JD Interstitial onAdClicked:");

                            if (adListener != null) {
                                adListener.onADClicked();
                            }
                            reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:京东插屏", adSource, obvaDexAd.getPositionid(), "ckads", "");
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            AdLogger.log(true, "JD Interstitial onAdExposure:");
                            if (adListener != null) {
                                adListener.onADExposure();
                            }
                            reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:京东插屏", adSource, obvaDexAd.getPositionid(), "exads", "");
                            }
                        }

                        @Override
                        public void onAdRenderSuccess(View view) {
                            AdLogger.log(true, "JD Interstitial onAdRenderSuccess:");
                            // The ad is shown as soon as rendering succeeds, so the caller does
                            // not trigger display; adListener.showAd only notifies the caller
                            // afterwards.
                            interstitialAd.showAd(null);

                            if (adListener != null) {
                                adListener.showAd();
                            }
                        }

                        @Override
                        public void onAdRenderFailed(int code, String message) {
                            AdLogger.log(true, "JD Interstitial onAdRenderSuccess:" + message);
                            if (adListener != null) {
                                adListener.onAdError(message);
                            }
                            // code + "" turns the int into a string, and message + "" turns a null
                            // message into "null" instead of passing null.
                            reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", message + "", adSource, extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:京东插屏渲染错误", adSource, obvaDexAd.getPositionid(), "rade", "错误信息：" + message);
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            AdLogger.log(true, "JD Interstitial onAdDismissed:");
                            if (adListener != null) {
                                adListener.onADClosed();
                            }
                            reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                            if (obvaDexAd != null) {
                                // This reports with tagId, which was read from obvaDexAd in
                                // excute, not a fresh getPositionid call.
                                BiReporter.report("BI上报：广点通插屏", adSource, tagId, "adclose", "");
                            }
                        }

                        @Override
                        public void onAdLoadFailed(int code, String message) {
                            AdLogger.log(true, "JD Interstitial onAdLoadFailed:" + message);

                            // Kept in its own try so a throwing callback, or a null obvaDexAd, does
                            // not skip the reports below.
                            try {
                                if (transferCallBack != null) {
                                    // The whole list, the failed index, and the SDK's code and
                                    // message are handed back so the callback knows which entry
                                    // failed.
                                    transferCallBack.onErrorInterstitial(dataList, adIndex, code, message, adSource, obvaDexAd.getPositionid());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", message + "", adSource, extraInfo);

                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:京东插屏加载错误", adSource, obvaDexAd.getPositionid(), "rade", "错误信息：" + message);
                            }
                        }

                        @Override
                        public void onAdLoadSuccess() {
                            AdLogger.log(true, "JD Interstitial onAdLoadSuccess");
                            // Load success is only reported; display waits for onAdRenderSuccess.
                            reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:京东插屏", adSource, obvaDexAd.getPositionid(), "rads", "");
                            }
                        }
                    });
            // The request is made here; the radac event below is reported once loadAd returns, and
            // the listener methods run whenever the SDK calls them.
            interstitialAd.loadAd();
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", adSource, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东插屏", adSource, tagId, "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The full stack trace text becomes the error message sent to the callback and the
            // reports.
            String errorMessage = ThrowableUtil.getStackTraceString(e);
            AdLogger.error("JDInterstital:" + errorMessage);
            try {
                if (transferCallBack != null) {
                    // tagId is passed because obvaDexAd may be unset here; it stays "" if the
                    // failure happened before tagId was assigned.
                    transferCallBack.onErrorInterstitial(dataList, adIndex, 100039, errorMessage, adSource, tagId);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            reportEvent(activity, "rade", obvaDexAd, adInfo, "100039", errorMessage, adSource, extraInfo);
            // The adep event is sent without the ad object or entry, only the code, message,
            // source and extra info.
            reportEvent(activity, "adep", null, null, "100039", errorMessage, adSource, extraInfo);

            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东插屏异常", adSource, tagId, "rade", "");
            }
        }
    }
}
