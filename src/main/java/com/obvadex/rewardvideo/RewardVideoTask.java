/*
 * Loads one reward-video ad through ADSDK for a single entry of a mediation list, then passes its
 * lifecycle events on to the caller's listener and to several reporters. excute unpacks a
 * seven-element parameter array and works out the reward settings. It starts SDK initialization if
 * the global flag says it has not yet succeeded, then builds an AdRequest carrying the JSON from
 * buildReportJson and registers an anonymous listener. The callbacks share the instance fields:
 * loadSuccess decides whether a later error goes to the caller's listener or back to the transfer
 * callback, while errorReported and rewardGranted limit error and reward handling to once per
 * instance.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.PackageUtil;
import com.obvadex.ad.util.RewardReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.config.AdConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field below holds state for the one request made by excute, and the anonymous listener's
 * callbacks read and write it later.
 */
public class RewardVideoTask extends BaseAdTask {

    private AdRequest adRequest;

    private ObvaDexAdNative.RewardVideoAdListener rewardListener;
    private NewAdInfo.DataBean adData;
    /**
     * Set to true by show, exposure, click, reward, completion and dismiss, but not by onAdLoaded;
     * onAdError uses it to choose where an error goes.
     */
    private boolean loadSuccess = false;
    /**
     * Makes sure only the first onAdReward call grants the reward and reports it.
     */
    private boolean rewardGranted = false;
    /**
     * Only the first onAdError is handled; any later error is just logged.
     */
    private boolean errorReported = false;
    private Activity activity;
    private Object[] params;
    private String requestId;
    private String extraInfo;
    private ObvaDexAD obvaDexAd;
    /**
     * This entry's position in adList; it is handed back together with the list when the load
     * fails, so the caller can carry on with the list.
     */
    private int adIndex = 0;
    private List<NewAdInfo.DataBean> adList;
    private DnAdTransferCallBack transferCallBack;
    /**
     * Stays empty unless the ad config supplies a non-empty name.
     */
    private String rewardName = "";
    private int rewardAmount;
    private String userId;
    private String extendExtra = "";
    private String appId;
    private String codeId;

    @Override
    public void excute(String code, Object params) {
        AdLogger.log("excute OPT TT RewardVideo:"+System.currentTimeMillis());
        try {
            // params: activity, ad config, ad list, listener, list index, transfer callback, request id
            this.params = (Object[]) params;
            this.activity = (Activity) this.params[0];
            this.obvaDexAd = (ObvaDexAD) this.params[1];
            this.adList = (List<NewAdInfo.DataBean>) this.params[2];
            // The index has to be read before adData, because the list lookup on the next line
            // uses it.
            this.adIndex = (int) this.params[4];
            this.adData = adList.get(adIndex);
            this.rewardListener = (ObvaDexAdNative.RewardVideoAdListener) this.params[3];
            this.transferCallBack = (DnAdTransferCallBack) this.params[5];
            requestId = (String) this.params[6];
            extraInfo = adData.getExtra_info();

            if (!TextUtils.isEmpty(obvaDexAd.getRewardName())) {
                rewardName = obvaDexAd.getRewardName();
            }else{
                rewardName = "";
            }
            // A zero amount becomes 1, so a config of 0 asks for 1 and a config of 5 asks for 5.
            if (obvaDexAd.getRewardAmount() == 0) {
                rewardAmount = 1;
            } else {
                rewardAmount = obvaDexAd.getRewardAmount();
            }
            // If the config has no user ID, userId stays null and goes into the request unchanged.
            if (!TextUtils.isEmpty(obvaDexAd.getUserID())) {
                userId = obvaDexAd.getUserID();
            }
            // If the entry has no union info, this throws and lands in the catch block.
            appId = adData.getUnionInfo().getAppId();
            codeId = adData.getPositionId();
            if (!TextUtils.isEmpty(obvaDexAd.getExtendExtra())) {
                extendExtra = obvaDexAd.getExtendExtra();
            }

            // Initialization starts only while the global flag is false, and the load below is
            // sent right away without waiting for initSuccess or initFailed.
            if (!DnGlobal.getInstance().initOptSuccess) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int code, String message) {
                        // An init failure is reported as "adep" with no ad info and the SDK code
                        // turned into a string.
                        DnGlobal.getInstance().initOptSuccess = false;
                        reportEvent(activity,"adep", null, null, code + "", message, requestId, extraInfo);
                    }

                    @Override
                    public void initSuccess() {
                        DnGlobal.getInstance().initOptSuccess = true;
                        AdConfig.onInitSuccess();
                    }
                });
            }

            // The request joins the entry's position ID, the reward settings worked out above, and
            // the JSON array from buildReportJson passed as a string.
            adRequest = new AdRequest.Builder(activity).setAdData(buildReportJson().toString()).setCodeId(codeId)
                    .setRewardAmount(rewardAmount).setRewardName(rewardName).setRewardUserID(userId)
                    .setRewardExtra(extendExtra).setRewardOrientation(obvaDexAd.getOrientation()).build();
            ADSDK.loadRewardVideoAd(adRequest, new RewardVideoAdListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log("OPT TT onAdClicked");
                    loadSuccess = true;
                    if (null != rewardListener) {
                        rewardListener.onAdVideoBarClick();
                    }
                    reportEvent(activity,"ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.log("OPT TT onAdClose");
                    loadSuccess = true;
                    if (null != rewardListener) {
                        rewardListener.onAdClose();
                    }
                    reportEvent(activity,"adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    AdLogger.logError("OPT TT video 广告出错了：errcode:"+adError.getErrorCode()+"  errMsg:"+adError.getErrorMessage());
                    if (!errorReported) {
                        errorReported = true;
                        // If the ad had already reached the user, the error goes to the caller's
                        // listener. Otherwise the list and index go to the transfer callback so
                        // another entry can be tried, and a throw there is only printed.
                        if (loadSuccess) {
                            AdLogger.log("true,Opt TT Video isLoadSuccess is true");
                            if (null != rewardListener) {
                                rewardListener.onError(adError.getErrorCode(), adError.getErrorMessage() + "");
                            }
                        } else {
                            AdLogger.log("true,Opt Video isLoadSuccess is false");
                            try {
                                if (null != transferCallBack) {
                                    transferCallBack.onErrorRewardVideo(adList, adIndex, adError.getErrorCode(), adError.getErrorMessage(), requestId, obvaDexAd.getPositionid());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Both branches report "rade" with the fixed code 100014 and the SDK
                        // message.
                        reportEvent(activity,"rade", obvaDexAd, adData, "100014", adError.getErrorMessage() + "", requestId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:OPT TT激励视频错误", requestId, obvaDexAd.getPositionid(), "rade", "");
                        }
                    }
                }

                @Override
                public void onAdExposure() {
                    AdLogger.log("OPT TT onAdExposure");
                    loadSuccess = true;
                }

                @Override
                public void onAdLoaded() {
                    AdLogger.log("OPT TT onAdLoaded！");
                    reportEvent(activity,"rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onAdReward() {
                    AdLogger.log("OPT TT onAdReward");
                    loadSuccess = true;
                    if (!rewardGranted) {
                        rewardGranted = true;
                        // The global reward request ID, the RewardReporter call and the "adreward"
                        // event all happen only when a listener is present, while the BI report
                        // below runs either way.
                        if (null != rewardListener) {
                            DnGlobal.getInstance().rewardVerifyReqid = requestId;
                            RewardReporter.report(requestId, obvaDexAd.getPositionid());
                            reportEvent(activity,"adreward", obvaDexAd, adData, "", "", requestId, extraInfo);
                            rewardListener.onRewardVerify(true);
                        }
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "adreward", "");
                        }
                    }
                }

                @Override
                public void onAdShow() {
                    AdLogger.log("OPT TT onAdShow ");
                    loadSuccess = true;
                    if (null != rewardListener) {
                        rewardListener.onAdShow();
                    }
                    reportEvent(activity,"exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onAdStatus(int i, Object obj) {
                    AdLogger.log("Opt TT onAdStatus：code:"+i);
                }

                @Override
                public void onAdVideoCompleted() {
                    AdLogger.log("OPT TT onAdVideoCompleted");
                    loadSuccess = true;
                    if (null != rewardListener) {
                        rewardListener.onVideoComplete();

                    }
                    reportEvent(activity,"exadvs", obvaDexAd, adData, "", "", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }


            });
            // "radac" is reported as soon as the load has been requested, before any callback
            // arrives.
            reportEvent(activity,"radac", this.obvaDexAd, adData, "", "", requestId, extraInfo);
            if(obvaDexAd!=null) {
                BiReporter.report("BI上报:OPT TT激励视频", requestId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            // The full stack trace becomes the error message for the transfer callback and for
            // both events below.
            String errorMessage = ThrowableUtil.getStackTraceString(e);
            AdLogger.logWarn("Opt TTRewardVideo:" + errorMessage);
            try {
                if (null != transferCallBack) {
                    transferCallBack.onErrorRewardVideo(adList, adIndex, 100053, errorMessage, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            // The same failure is reported twice: as "rade" with the ad info, and as "adep"
            // without it.
            reportEvent(activity,"rade", obvaDexAd, adData, "100053", errorMessage, requestId, extraInfo);
            reportEvent(activity,"adep", null, null, "100053", errorMessage, requestId, extraInfo);
            if(obvaDexAd!=null) {
                BiReporter.report("BI上报:OPT激励视频异常", requestId, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }


    /**
     * Builds a one-element JSONArray that describes the app and the ad slot, for example
     * [{"appid":..,"adId":..,"adPlatform":..,"pkgName":..,"requestId":..}]. The declared return
     * type is Object, and the caller uses only its toString.
     */
    private Object buildReportJson() {
        JSONArray AppInfoArray = new JSONArray();
        JSONObject AppInfo = new JSONObject();
        try {
            AppInfo.put("appid", adData.getUnionInfo().getAppId());
            // adId here comes from the union info's position ID, while the request's codeId came
            // from the entry's own getPositionId.
            AppInfo.put("adId", adData.getUnionInfo().getPositionId());
            AppInfo.put("adPlatform", adData.getAd_from());
            AppInfo.put("pkgName", PackageUtil.getPackageName(activity));
            AppInfo.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(true, AppInfo.toString());
        AppInfoArray.put(AppInfo);
        return AppInfoArray;
    }
}
