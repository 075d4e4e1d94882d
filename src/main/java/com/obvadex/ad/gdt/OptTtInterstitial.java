/*
 * Loads one interstitial ad through ADSDK for a chosen entry of a mediation data list and relays
 * the SDK's lifecycle callbacks to the ObvaDex listener, the transfer callback, event reports and
 * BI reports. excute unpacks a positional Object[] into instance fields, which the anonymous
 * listener reads later when callbacks arrive. It starts SDK init when the global flag is unset,
 * builds the ad-data payload with buildAdDataJson, and issues the load request. The load is sent
 * straight after init is started, without waiting for initSuccess.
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
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interstitial ad task that loads through ADSDK and forwards its callbacks to the ObvaDex listener,
 * the transfer callback and the event reports.
 */
public class OptTtInterstitial extends BaseAdTask {

    public ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    public List<NewAdInfo.DataBean> dataList = new ArrayList<>();
    public DnAdTransferCallBack transferCallback;
    public Activity activity;
    public String requestId;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean dataBean;
    /**
     * Raw argument array from excute; its element order (activity, ad, list, listener, index,
     * transfer callback, request id) is fixed by the casts that read it.
     */
    public Object[] params;
    /**
     * Position of the chosen entry in dataList; it is passed back unchanged to onErrorInterstitial
     * so the caller can locate that entry.
     */
    public int index;
    public String extraInfo;

    @Override
    public void excute(String type, Object object) {
        AdLogger.d("excute:ShowOptTTInterstital:" + System.currentTimeMillis());

        // Each cast throws ClassCastException on a wrong element type, and params[4] is unboxed,
        // so a null there throws NullPointerException before any report is sent.
        params = (Object[]) object;
        activity = (Activity) params[0];
        obvaDexAd = (ObvaDexAD) params[1];
        dataList = (List) params[2];
        adListener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
        index = (int) params[4];
        transferCallback = (DnAdTransferCallBack) params[5];
        requestId = (String) params[6];

        // index must lie within dataList, otherwise get throws before init or load starts.
        dataBean = dataList.get(index);
        extraInfo = dataBean.getExtra_info();

        // The flag is process-wide on DnGlobal, so init runs only while no earlier task has
        // succeeded. A failure writes false again, so the next task retries init.
        if (!DnGlobal.getInstance().initOptSuccess) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initSuccess() {
                    DnGlobal.getInstance().initOptSuccess = true;
                    AdConfig.onInitSuccess();
                }

                @Override
                public void initFailed(int error, String msg) {
                    DnGlobal.getInstance().initOptSuccess = false;
                    reportEvent(activity, "adep",
                            null, null,
                            error + "", msg, requestId, extraInfo);
                }
            });
        }

        // The payload is an array holding exactly one object, serialised to a string for the
        // request alongside the position id.
        JSONArray jsonArray = buildAdDataJson();
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setAdData(jsonArray.toString())
                .setCodeId(dataBean.getPositionId())
                .build();

        // Callbacks read the instance fields at the time they fire, not copies taken here, so
        // calling excute again on the same instance changes what a pending load reports.
        ADSDK.loadInterstitialAd(adRequest, new InterstitialAdListener() {
            @Override
            public void onAdError(AdError adError) {
                String errorMsg = adError.getErrorMessage();
                AdLogger.e("OPT  TT Inter adError: errorMsg:" + errorMsg
                        + " errorCode: " + adError.getErrorCode()
                        + " errExt: " + adError.getExtMessage());

                //错误回调
                try {
                    // The call is wrapped so that an exception thrown by the transfer callback
                    // cannot stop the "rade" event and BI reports below from being sent.
                    if (transferCallback != null) {
                        transferCallback.onErrorInterstitial(dataList, index, DnCMInfo.AdErrorCode.NO_AD, "" + errorMsg,
                                requestId, obvaDexAd.getPositionid());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // The error event uses the fixed code "100017" together with the SDK message, not
                // adError.getErrorCode().
                reportEvent(activity, "rade",
                        obvaDexAd, dataBean, "100017", "" + errorMsg, requestId, extraInfo);
                // BI reports need the position id, so they are only sent when obvaDexAd is set.
                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optTT插屏错误", requestId,
                            obvaDexAd.getPositionid(), "rade",
                            "错误信息：" + errorMsg);
                }
            }

            @Override
            public void onAdLoaded() {
                AdLogger.d("OPT TT Inter onAdLoaded: ");
                reportEvent(activity, "rads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optTT插屏", requestId,
                            obvaDexAd.getPositionid(), "rads",
                            "");
                }

            }

            @Override
            public void onAdExposure() {
                AdLogger.d("OPT TT Inter onAdExposure: ");
                // Exposure, click and dismiss each notify the listener first and then send both
                // the event report and the BI report, with the event name matching the callback.
                if (adListener != null) {
                    adListener.onADExposure();
                }
                reportEvent(activity, "exads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optTT插屏", requestId,
                            obvaDexAd.getPositionid(), "exads",
                            "");
                }

            }

            @Override
            public void onAdShow() {
                // Show only forwards to showAd; it sends no event or BI report.
                AdLogger.d("OPT TT Inter onAdShow: ");
                if (adListener != null) {
                    adListener.showAd();
                }
            }

            @Override
            public void onAdClicked() {
                AdLogger.d("OPT TT Inter onAdClicked:");
                if (adListener != null) {
                    adListener.onADClicked();
                }
                reportEvent(activity, "ckads",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：optTT插屏", requestId,
                            obvaDexAd.getPositionid(), "ckads",
                            "");
                }

            }

            @Override
            public void onAdDismissed() {
                AdLogger.d("OPT TT Inter onAdDismiss: ");
                if (adListener != null) {
                    adListener.onADClosed();
                }
                reportEvent(activity, "adclose",
                        obvaDexAd, dataBean, "", "", requestId, extraInfo);
                if (obvaDexAd != null) {
                    BiReporter.report("BI上报：opt插屏", requestId,
                            obvaDexAd.getPositionid(), "adclose",
                            "");
                }

            }

            // Status updates are logged only and are not forwarded or reported.
            @Override
            public void onAdStatus(int statusCode, Object object) {
                AdLogger.d("OPT Inter onAdStatus: Code：" + statusCode);

            }
        });

        //开始请求插屏  上报
        reportEvent(activity, "radac",
                obvaDexAd, dataBean, "", "", requestId, extraInfo);
        if (obvaDexAd != null) {
            BiReporter.report("BI上报：optTT插屏", requestId,
                    obvaDexAd.getPositionid(), "radac",
                    "");
        }

    }

    /**
     * Builds the single-element array sent as ad data. The inner catch keeps any keys already put,
     * so a failure part way still yields an entry. For example, if getUnionInfo() returns null,
     * the first put throws and the result is [{}].
     */
    public JSONArray buildAdDataJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", dataBean.getUnionInfo().getAppId());
                jsonObject.put("adId", dataBean.getUnionInfo().getPositionId());
                jsonObject.put("adPlatform", dataBean.getAd_from());
                jsonObject.put("pkgName", PackageUtil.getPackageName(activity));
                jsonObject.put("requestId", requestId);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
            // This runs even when the inner catch fired, so the array is never empty on this path.
            jsonArray.put(jsonObject);
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the outer catch handles an exception, which is the one case where null
        // is returned.
        return null;
    }

}
