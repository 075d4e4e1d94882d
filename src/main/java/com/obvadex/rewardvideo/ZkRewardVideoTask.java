/*
 * Loads and plays one reward video through the ZK ad SDK for one entry of a candidate list,
 * relaying SDK events to the caller's listener and reporting each stage with event codes. excute
 * unpacks the Object[] payload into fields, builds a ZkAdRequest, starts the load, and shows the
 * ad once it is cached. The anonymous listener reads the same fields, so they must all be set
 * before loadRewardAd runs. The rewarded flag decides whether a later SDK error goes to the
 * caller's listener or to the fallback callback, which receives the candidate list and current
 * index. Any exception during setup is reported with code 100051.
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
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.util.List;

public class ZkRewardVideoTask extends BaseAdTask {
    public Object[] params;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public List<NewAdInfo.DataBean> dataBeans;
    public int index = 0;
    public DnAdTransferCallBack transferCallBack;
    public NewAdInfo.DataBean adData;
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;
    public ZkAdRequest adRequest;
    public String positionId;
    public String reqId;
    public String extraInfo;
    // Set once the ad has reached the user; later errors go to the listener instead of the fallback callback
    public boolean rewarded = false;

    /**
     * Expects data to be an Object[] of at least seven slots in the order given below; a wrong
     * type or a short array throws, and the catch block at the end handles it.
     */
    @Override
    public void excute(String tag, Object data) {
        AdLogger.wtf("excute: ShowObvadexRewardVideo: " + System.currentTimeMillis());
        try {
            // data: activity, ad, candidate list, listener, index, fallback callback, request id
            params = (Object[]) data;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            dataBeans = (List<NewAdInfo.DataBean>) params[2];
            // Index is read before the listener slot because adData depends on it. An index
            // outside the list throws here, before transferCallBack is assigned.
            index = (Integer) params[4];
            adData = dataBeans.get(index);
            rewardListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            // Assigned after the lookups above, so a failure on any earlier line reaches the catch
            // block while this field is still null (or still holds a value from an earlier run),
            // and no fallback is called for that failure.
            transferCallBack = (DnAdTransferCallBack) params[5];
            reqId = (String) params[6];
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            // The annotation is only passed to the builder when present; otherwise the request
            // carries just the position id.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .build();
            }

            // adNative is captured by the listener so that onVideoCached can show the same
            // instance that loaded the ad.
            ZKAdNative adNative = ZKAdManagerHolder.get().createZKAdNative();
            adNative.loadRewardAd(activity, adRequest, new RewardVideoAdListener() {
                @Override
                public void onADLoad() {
                    AdLogger.wtf("Zk RewardVideo onADLoad");
                }

                @Override
                public void onVideoCached() {
                    AdLogger.wtf("Zk RewardVideo onVideoCached");
                    // Showing is triggered by caching rather than by onADLoad, so the video only
                    // plays once its content is stored locally.
                    adNative.showRewardAd();
                }

                @Override
                public void onAdShow() {
                    AdLogger.wtf("Zk RewardVideo onAdShow");
                    // Only reports here; the caller's onAdShow is called from onAdExposed instead,
                    // and this callback does not set rewarded.
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onAdError(int code, String message) {
                    AdLogger.wtf("Zk RewardVideo onAdError：" + message);
                    // For example, an error after onAdExposed goes to the caller's listener. An
                    // error arriving before any user-facing event goes to transferCallBack with
                    // the list and index. The reported code is the SDK's own code, not 100051.
                    if (rewarded) {
                        rewardListener.onError(code, message);
                    } else {
                        if (transferCallBack != null) {
                            try {
                                // Wrapped so that a failure inside the fallback still lets the
                                // rade event below be reported.
                                transferCallBack.onErrorRewardVideo(dataBeans, index, code, message, reqId,
                                        obvaDexAd.getPositionid());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, code + "", message,
                            reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频奖励错误", reqId, obvaDexAd.getPositionid(), "rade", "失败信息：" + message);
                    }
                }

                @Override
                public void onRewardVerify(boolean isVerify) {
                    AdLogger.wtf("Zk RewardVideo onRewardVerify");
                    // Set before the listener null check so that later errors are routed to the
                    // listener even when no listener was supplied.
                    rewarded = true;
                    if (rewardListener != null) {
                        // Stores the request id in the global singleton before the caller's
                        // onRewardVerify runs, so the caller can read it there.
                        DnGlobal.getInstance().rewardVerifyReqid = reqId;
                        RewardReporter.report(reqId, obvaDexAd.getPositionid());
                        reportEvent(activity, "adreward", obvaDexAd, adData, "", "", reqId, extraInfo);
                        rewardListener.onRewardVerify(isVerify);
                        // exadvs is also sent from onVideoComplete, so one playback can produce
                        // this event twice.
                        reportEvent(activity, "exadvs", obvaDexAd, adData, "", "", reqId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:直客激励视频奖励回调成功", reqId, obvaDexAd.getPositionid(), "", "");
                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.wtf("Zk RewardVideo onVideoComplete");
                    rewarded = true;
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    reportEvent(activity, "exadvs", obvaDexAd, adData, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }

                @Override
                public void onAdClose() {
                    AdLogger.wtf("Zk RewardVideo onAdClose");
                    rewarded = true;
                    if (rewardListener != null) {
                        rewardListener.onAdClose();
                    }
                    reportEvent(activity, "adclose", obvaDexAd, adData, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onAdExposed() {
                    AdLogger.wtf("Zk RewardVideo onAdExposed");
                    // Exposure counts as reaching the user, so errors from here on no longer
                    // trigger the fallback.
                    rewarded = true;

                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    reportEvent(activity, "exads", obvaDexAd, adData, "", "", reqId, extraInfo);

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.wtf("Zk RewardVideo onAdClicked");
                    rewarded = true;

                    if (rewardListener != null) {
                        rewardListener.onAdVideoBarClick();
                    }

                    reportEvent(activity, "ckads", obvaDexAd, adData, "", "", reqId, extraInfo);

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }
            });
            // Reported right after loadRewardAd returns, marking that the request was issued
            // rather than that it succeeded.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:直客激励视频", reqId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The full stack trace becomes the error message passed to the fallback and to both
            // reports.
            String message = ThrowableUtil.getStackTraceString(e);
            AdLogger.e("ZKRewardVideo:" + message);
            // obvaDexAd may be null here if setup failed early, so its getPositionid call is
            // inside this try as well.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideo(dataBeans, index, 100051, message, reqId,
                            obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "100051", message,
                    reqId, extraInfo);
            // Sent without the ad or ad data, so it is reported even when those fields were never
            // filled.
            reportEvent(activity, "adep", null, null,
                    "100051", message, reqId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:直客激励视频奖励异常", reqId, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
