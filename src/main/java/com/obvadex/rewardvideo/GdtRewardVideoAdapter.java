/*
 * Loads and immediately shows a GDT rewarded video for one entry of a mediation ad list, relaying
 * the SDK's callbacks to the caller's reward listener and reporting each stage through reportEvent
 * and BiReporter. excute unpacks the params array into fields, initialises the SDK with the
 * entry's app id, builds a RewardVideoAD with an anonymous listener and then calls loadAD. The
 * listener reads those same fields later, so they must all be set before loadAD runs. The
 * loadSuccess flag decides whether an SDK error goes to the reward listener or back to the
 * transfer callback with the list and index. Any throwable during setup is also handed to the
 * transfer callback, with code 100052.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.RewardReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 广点通激励视频
 */

public class GdtRewardVideoAdapter extends BaseAdTask {
    /**
     * 激励视频
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * 上下文
     */
    public Activity activity;

    public ObvaDexAD obvaDexAd;

    public String sceneId;

    public DnAdTransferCallBack transferCallback;

    public List<NewAdInfo.DataBean> adList;

    public NewAdInfo.DataBean adInfo;
    public String extraInfo;

    /**
     * Starts at 0 but is always overwritten from params[4] before use; the catch block passes it
     * to the transfer callback to identify the failing entry.
     */
    public int adIndex = 0;
    /**
     * 激励视频监听
     */
    public ObvaDexAdNative.RewardVideoAdListener adListener;

    public String appId;
    public String positionId;

    public Object[] params;
    /**
     * Stays false until a show, expose, reward, complete, click or close callback sets it; onError
     * clears it again after routing the error.
     */
    public boolean loadSuccess = false;

    @Override
    public void excute(String task, Object object) {
        try {
            AdLogger.log("excute: GDTRewardVideo :" + System.currentTimeMillis());
            // params layout: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 reward listener, 4 index into
            // the list, 5 transfer callback, 6 scene id. A short array or a wrong type throws and
            // ends in the catch below.
            params = (Object[]) object;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            // An index outside the list throws here and lands in the catch. Because
            // transferCallback is assigned only two lines below, a failure at or before this line
            // leaves transferCallback null, and the catch block then skips the transfer callback
            // and only logs and reports.
            adInfo = adList.get(adIndex);
            adListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallback = (DnAdTransferCallBack) params[5];
            sceneId = (String) params[6];
            appId = adInfo.getUnionInfo().getAppId();
            positionId = adInfo.getUnionInfo().getPositionId();
            extraInfo = adInfo.getExtra_info();
            // The SDK is initialised with this entry's app id before the ad object is built, so
            // each call can switch to the app id of whichever list entry is being tried.
            GDTADManager.getInstance().initWith(activity, appId);
            rewardVideoAd = new RewardVideoAD(activity, positionId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdLogger.log("GDT Video onADLoad！");
                    // Showing happens straight from the load callback, so callers never trigger
                    // display themselves; a successful load reports "rads" whether or not a
                    // listener exists.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showAD();
                    }
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onVideoCached() {
                    AdLogger.log("GDT Video onVideoCached！");
                }

                @Override
                public void onADShow() {
                    AdLogger.log("GDT Video onADShow！");
                    // Marks success without telling the listener; the listener's onAdShow is
                    // driven by onADExpose instead.
                    loadSuccess = true;
                }

                @Override
                public void onADExpose() {
                    AdLogger.log("GDT Video onADExpose");
                    loadSuccess = true;
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdLogger.log("GDT Video onReward");
                    loadSuccess = true;
                    if (adListener != null) {
                        // Stores the scene id on the global singleton before reporting the reward.
                        // All of the reward handling, the report included, sits inside the
                        // listener check, so with no listener a reward is neither recorded nor
                        // reported.
                        DnGlobal.getInstance().rewardVerifyReqid = sceneId;
                        RewardReporter.report(sceneId, obvaDexAd.getPositionid());
                        reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                        adListener.onRewardVerify(true);
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("GDT Video onVideoComplete");
                    loadSuccess = true;
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }

                @Override
                public void onADClick() {
                    AdLogger.log("GDT Video onADClick");
                    loadSuccess = true;
                    if (adListener != null) {
                        adListener.onAdVideoBarClick();
                    }
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onADClose() {
                    AdLogger.log("GDT Video onADClose");
                    loadSuccess = true;
                    if (adListener != null) {
                        adListener.onAdClose();
                    }
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onError(AdError adError) {
                    String errMsg = adError.getErrorMsg();
                    AdLogger.log("GDT Video 广告出错了：errcode:" + adError.getErrorCode() + "  errMsg:" + adError.getErrorMsg());
                    // An error after any post-load callback is treated as a playback failure for
                    // the listener. An error before one, for example a failed load, goes to the
                    // transfer callback with the list and index instead.
                    if (loadSuccess) {
                        if (null != adListener) {
                            AdLogger.log("true,GDT Video isLoadSuccess is true");
                            adListener.onError(adError.getErrorCode(), adError.getErrorMsg() + "");
                        }
                    } else {
                        AdLogger.log("true,GDT Video isLoadSuccess is false");
                        try {
                            // Exceptions from the callback are swallowed so that the flag reset
                            // and the "rade" reports below still run.
                            transferCallback.onErrorRewardVideo(adList, adIndex, adError.getErrorCode(), adError.getErrorMsg(), sceneId, obvaDexAd.getPositionid());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    // Resetting here means a later error with no success callback in between takes
                    // the transfer path again.
                    loadSuccess = false;
                    // SDK errors are reported with code "100014", while setup exceptions in the
                    // catch below use 100052.
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "100014", adError.getErrorMsg(), sceneId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通激励视频错误", sceneId, obvaDexAd.getPositionid(), "rade", "失败信息：" + errMsg);
                    }
                }
            }, false);
            // loadAD only starts the request; the "radac" event below records that the request was
            // made, before any load or error callback arrives.
            rewardVideoAd.loadAD();
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", sceneId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通激励视频", sceneId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The full stack trace string becomes the error message, which is sent to the transfer
            // callback and to the "rade" and "adep" events.
            String excMsg = ThrowableUtil.getStackTraceString(throwable);
            String error = "GDTRewardVideo:" + excMsg;
            AdLogger.error(error);
            try {
                // This null check covers only the callback. The inner try keeps any failure in
                // this call from stopping the reports that follow.
                if (transferCallback != null) {
                    transferCallback.onErrorRewardVideo(adList, adIndex, 100052, excMsg, sceneId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwableExc) {
                throwableExc.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100052", excMsg, sceneId, extraInfo);

            // The "adep" event is sent without the ObvaDexAD and ad info.
            reportEvent(activity, "adep", null, null, "100052", excMsg, sceneId, extraInfo);
            if (obvaDexAd != null) {
                // The BI report is made only when obvaDexAd was set, since it needs the position
                // id.
                BiReporter.report("BI上报:广点通激励视频异常", sceneId, obvaDexAd.getPositionid(), "rade", "");
            }
        }


    }
}
