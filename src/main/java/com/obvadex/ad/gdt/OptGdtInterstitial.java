/*
 * Loads an interstitial ad for one entry of a mediation ad list through ADSDK and reports each
 * step of its life. excute unpacks the caller's Object[] into the fields and starts SDK init when
 * the global flag shows no successful init yet. It then issues the load at once, with a JSON
 * payload from buildAdJson and the entry's position id. The anonymous InterstitialAdListener
 * forwards show, exposure, click and close to the caller's listener and records most events with
 * reportEvent and BiReporter. On error it hands the list and position to the transfer callback.
 */
package com.obvadex.ad.gdt;

import android.app.Activity;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.PackageUtil;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.base.BaseAdTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptGdtInterstitial extends BaseAdTask {
    public ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    /**
     * Starts empty but is replaced by the caller's list on each excute call.
     */
    public List<NewAdInfo.DataBean> adDataList = new ArrayList<>();
    public NewAdInfo.DataBean adData;
    public DnAdTransferCallBack transferCallBack;
    /**
     * Index into adDataList of the entry this task loads; it is also passed back on error.
     */
    public int position;
    public Object[] params;
    public ObvaDexAD obvaDexAd;
    public String requestId;
    public String extraInfo;
    public Activity activity;

    @Override
    public void excute(String task, Object param) {
        AdLogger.debug("excute:ShowOptGDTInterstital:" + System.currentTimeMillis());
        // The param must be an Object[] of at least seven items in this order: Activity, ObvaDexAD,
        // ad list, listener, int position, transfer callback and request id.
        params = (Object[]) param;
        activity = (Activity) params[0];
        obvaDexAd = (ObvaDexAD) params[1]; //获取到的广告参数
        adDataList = (List<NewAdInfo.DataBean>) params[2]; //具体的广告数据请求配置
        adListener = ((ObvaDexAdNative.ObvadexInterstitialADListener) params[3]);
        position = ((int) params[4]);  // 展示广告的下标
        transferCallBack = ((DnAdTransferCallBack) params[5]);//广告位置切换
        requestId = (String) params[6];//请求Id
        // The position must lie inside the list; for a list of two entries, position 2 throws
        // IndexOutOfBoundsException before any request or report.
        adData = adDataList.get(position);//获取广告数据
        extraInfo = adData.getExtra_info();//扩展字段

        // The init result is not awaited: the load below is issued in the same call, whether init
        // is still running, has failed, or was skipped.
        if (!DnGlobal.getInstance().initOptSuccess) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initSuccess() {
                    // The flag is set only here, so after a failed init the next excute call
                    // starts init again.
                    DnGlobal.getInstance().initOptSuccess = true;
                    AdConfig.onInitSuccess();
                }

                @Override
                public void initFailed(int code, String msg) {
                    DnGlobal.getInstance().initOptSuccess = false;
                    // No ad or entry data is reported for an init failure, only the SDK code and
                    // message.
                    reportEvent(activity, "adep", null, null, code + "", msg, requestId, extraInfo);
                }
            });
        }
        // The code id comes from the entry's own positionId, while the payload's adId comes from
        // its union info, so the two may differ.
        ADSDK.loadInterstitialAd(new AdRequest.Builder(activity).setAdData(buildAdJson().toString()).setCodeId(adData.getPositionId()).build(), new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                AdLogger.debug("OPT Inter onAdLoaded: ");
                // "rads" marks a loaded ad; the caller's listener is not told at this point.
                reportEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);

                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optGDT插屏", requestId, obvaDexAd.getPositionid(), "rads", "");
                }
            }

            @Override
            public void onAdClicked() {
                AdLogger.debug("OPT GDT Inter onAdClicked:");
                if (adListener != null) {
                    adListener.onADClicked();
                }

                reportEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);

                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optGDT插屏", requestId, obvaDexAd.getPositionid(), "ckads", "");
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.debug("OPT GDT Inter onAdDismiss: ");
                if (adListener != null) {
                    adListener.onADClosed();
                }
                reportEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);

                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optGDT插屏", requestId, obvaDexAd.getPositionid(), "adclose", "");
                }
            }

            @Override
            public void onAdError(AdError adError) {
                String errorMsg = adError.getErrorMessage();
                AdLogger.error("OPT  GDT Inter adError: errorMsg:" + errorMsg + " errorCode: " + adError.getErrorCode() + " errExt: " + adError.getExtMessage());
                // The whole list and position go to the transfer callback so it can continue with
                // another entry. The catch keeps any failure there, including a null obvaDexAd,
                // from skipping the error reports below.
                try {
                    if (transferCallBack != null) {
                        // errorMsg + "" turns a null message into the text "null" rather than
                        // passing null on.
                        transferCallBack.onErrorInterstitial(adDataList, position, DnCMInfo.AdErrorCode.NO_AD, errorMsg + "", requestId, obvaDexAd.getPositionid());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Each load error is reported with the same fixed code, and the real SDK code
                // appears only in the log line above.
                reportEvent(activity, "rade", obvaDexAd, adData, "100017", errorMsg + "", requestId, extraInfo);

                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：opt插屏错误", requestId, obvaDexAd.getPositionid(), "rade", "错误信息：" + errorMsg);
                }

            }

            @Override
            public void onAdStatus(int i, Object o) {
                // Status codes are only logged and do not reach the caller or the reports.
                AdLogger.debug("OPT GDT Inter onAdStatus: Code：" + i);
            }

            @Override
            public void onAdShow() {
                AdLogger.debug("OPT GDT Inter onAdShow: ");
                if (adListener != null) {
                    // Show is forwarded to the caller but, unlike exposure, nothing is reported
                    // for it.
                    adListener.showAd();
                }
            }

            @Override
            public void onAdExposure() {
                AdLogger.debug("OPT GDT Inter onAdExposure: ");
                if (adListener != null) {
                    adListener.onADExposure();
                }
                reportEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);

                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optGDT插屏", requestId, obvaDexAd.getPositionid(), "exads", "");
                }

            }
        });

        // "radac" records that the request was made, and it is sent after the load call has been
        // issued.
        reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);

        if (obvaDexAd != null) {
            BiReporter.report("BI上报：optGDT插屏", requestId, obvaDexAd.getPositionid(), "radac", "");
        }

    }


    /**
     * Builds a one-element array holding the entry's app id, union position id, platform, host
     * package name and request id.
     */
    public JSONArray buildAdJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject gdtSplashObject = new JSONObject();
            try {
                gdtSplashObject.put("appid", adData.getUnionInfo().getAppId());
                gdtSplashObject.put("adId", adData.getUnionInfo().getPositionId());
                gdtSplashObject.put("adPlatform", adData.getAd_from());
                gdtSplashObject.put("pkgName", PackageUtil.getPackageName(activity));
                gdtSplashObject.put("requestId", requestId);
            } catch (JSONException | RuntimeException e1) {
                e1.printStackTrace();
            }
            // The object is added outside the inner try, so the array always holds one element
            // even when some keys are missing.
            jsonArray.put(gdtSplashObject);

            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure outside the inner block lands here, and the method then returns null
            // instead of an array.
            return null;
        }

    }

}
