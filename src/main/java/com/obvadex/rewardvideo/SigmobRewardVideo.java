/*
 * Loads and shows one Sigmob rewarded video for one entry of an ad list, reading every input from
 * a positional Object array passed to excute. It starts the shared Sigmob SDK with the entry's app
 * id and key, registers a single listener, and then calls loadAd. When the load succeeds the
 * listener shows the ad, forwards playback events to the reward listener, and records each stage
 * through reportEvent and BiReporter. Errors that arrive before any play start, click, play end or
 * close go to the transfer callback with the list and index; errors after those go to the reward
 * listener.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.RewardReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.List;

public class SigmobRewardVideo extends BaseAdTask {
    /**
     * Used both to start the SDK and to show the ad, and passed to every reportEvent call.
     */
    public Activity activity;

    /**
     * 标记，是否交互过
     */
    public boolean interacted = false;
    /**
     * Index into adInfoList of the entry served here; it is also handed back on every
     * transfer-callback error.
     */
    public int adIndex = 0;
    /**
     * Positional layout read by excute: 0 Activity, 1 ObvaDexAD, 2 entry list, 3 reward listener,
     * 4 index, 5 transfer callback, 6 request id.
     */
    public Object[] params;
    public String appId;
    public String positionId;
    public DnAdTransferCallBack transferCallBack;
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;
    /**
     * Always adInfoList.get(adIndex); the app id, position id, app key and extra info are all read
     * from it.
     */
    public NewAdInfo.DataBean currentAdInfo;
    public String requestId;
    public ObvaDexAD obvaDexAd;
    public String extraInfo;
    public List<NewAdInfo.DataBean> adInfoList;

    /**
     * Runs once per request: it assigns the fields, starts the SDK, sets the listener and loads.
     * Every later outcome reaches callers only through the listener methods, and any throwable
     * raised during setup is handled by the catch below with code 100056.
     */
    @Override
    public void excute(String params, Object model) {
        try {
            AdLogger.log("excute: ShowSigmobRewardVideo :" + System.currentTimeMillis());
            // The fields are filled in this order, so a failure before transferCallBack is
            // assigned leaves it null. The catch then only reports the events and never calls the
            // transfer callback. For example, a two-element array fails at params[6] with every
            // field still empty.
            this.params = (Object[]) model;
            this.requestId = (String) this.params[6];
            this.activity = (Activity) this.params[0];
            adIndex = (int) this.params[4];
            obvaDexAd = (ObvaDexAD) this.params[1];
            adInfoList = (List<NewAdInfo.DataBean>) this.params[2];
            // An adIndex outside the list throws here, before transferCallBack is set, so that
            // failure is only reported as "rade" and "adep" events.
            currentAdInfo = adInfoList.get(adIndex);
            transferCallBack = (DnAdTransferCallBack) this.params[5];
            rewardListener = (ObvaDexAdNative.RewardVideoAdListener) this.params[3];
            // A missing union info throws here after transferCallBack is set, so the catch does
            // pass the 100056 error to it.
            appId = currentAdInfo.getUnionInfo().getAppId();
            positionId = currentAdInfo.getUnionInfo().getPositionId();
            extraInfo = currentAdInfo.getExtra_info();
            // The SDK object is a shared singleton, and it is started again with this entry's app
            // id and key on every call.
            WindAds ads = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(appId, currentAdInfo.getUnionInfo().getAppKey());
            ads.startWithOptions(activity, options);
            // The request carries positionId as its placement id, and isReady and show use that
            // same request.
            final WindRewardAdRequest request = new WindRewardAdRequest(positionId, "", null);
            // The listener is set on the shared instance before loadAd, so it is already in place
            // when any load callback arrives.
            final WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {
                    AdLogger.log("SigMob RewardVideo onVideoAdLoadSuccess：");
                    // A load success alone does not show the ad; only a ready placement is shown,
                    // and a placement that is not ready is treated as a cache failure with code
                    // 100021.
                    if (windRewardedVideoAd.isReady(request.getPlacementId())) {
                        windRewardedVideoAd.show(activity, request);
                        // "rads" is reported after show is called, without waiting for a
                        // play-start callback.
                        reportEvent(activity, "rads", obvaDexAd, currentAdInfo, "", "",
                                requestId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "rads", "");
                        }

                    } else {
                        //回调广告加载失败
                        try {
                            // The try also covers obvaDexAd.getPositionid(), which throws when
                            // obvaDexAd is null. Any exception from the callback is absorbed too,
                            // so the "rade" event below is always tracked.
                            if (transferCallBack != null) {
                                transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 100021, "激励视频缓存失败！", requestId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100021",
                                "激励视频缓存失败！", requestId, extraInfo);
                    }
                }

                // Only logged; the show decision is made in onVideoAdLoadSuccess.
                @Override
                public void onVideoAdPreLoadSuccess(String placementId) {
                    AdLogger.log("SigMob RewardVideo onVideoAdPreLoadSuccess：");
                }

                // Takes the same 100021 path as the not-ready case, with no check of interacted,
                // and adds a BI report.
                @Override
                public void onVideoAdPreLoadFail(String placementId) {
                    AdLogger.log("SigMob RewardVideo onVideoAdPreLoadFail：");
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 100021, "激励视频缓存失败！", requestId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100021",
                            "激励视频缓存失败！", requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频预加载失败", requestId, obvaDexAd.getPositionid(), "rade", "");
                    }
                }

                // Setting interacted here sends any later play or load error to the reward
                // listener instead of the transfer callback.
                @Override
                public void onVideoAdPlayStart(String placementId) {
                    AdLogger.log("SigMob RewardVideo onVideoAdPlayStart");
                    interacted = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    reportEvent(activity, "exads", obvaDexAd, currentAdInfo, "", "",
                            requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onVideoAdPlayError(WindAdError error, String placementId) {
                    // When the message is null, the concatenation below passes the string "null"
                    // to onError.
                    AdLogger.log("SigMob RewardVideo onAdError：" + error.getMessage());
                    // Errors after interaction go to the publisher's listener; earlier errors go
                    // to the transfer callback with the list and index.
                    if (interacted) {
                        if (rewardListener != null) {
                            rewardListener.onError(error.getErrorCode(), "" + error.getMessage());
                        }
                    } else {
                        try {
                            if (transferCallBack != null) {
                                transferCallBack.onErrorRewardVideo(adInfoList, adIndex, error.getErrorCode(), error.getMessage(), requestId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    // Both branches report "rade", with the numeric code turned into text, for
                    // example 5003 becomes "5003".
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, error.getErrorCode() + "",
                            error.getMessage(), requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频错误", requestId, obvaDexAd.getPositionid(), "rade", "错误信息：" + error.getMessage());
                    }
                }

                // Same routing as onVideoAdPlayError, so a load error that follows an interaction
                // also reaches rewardListener.onError.
                @Override
                public void onVideoAdLoadError(WindAdError error, String placementId) {
                    AdLogger.log("SigMob RewardVideo onAdError：" + error.getMessage());
                    if (interacted) {
                        if (rewardListener != null) {
                            rewardListener.onError(error.getErrorCode(), "" + error.getMessage());
                        }
                    } else {
                        try {
                            if (transferCallBack != null) {
                                transferCallBack.onErrorRewardVideo(adInfoList, adIndex, error.getErrorCode(), error.getMessage(), requestId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, error.getErrorCode() + "",
                            error.getMessage(), requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频错误", requestId, obvaDexAd.getPositionid(), "rade", "错误信息：" + error.getMessage());
                    }
                }

                // Marks interaction and reports "exadvs" whether or not a reward is later granted.
                @Override
                public void onVideoAdPlayEnd(String placementId) {
                    AdLogger.log("SigMob RewardVideo onVideoComplete");
                    interacted = true;
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    reportEvent(activity, "exadvs", obvaDexAd, currentAdInfo, "", "",
                            requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }

                // A click counts as interaction even before play start has been seen.
                @Override
                public void onVideoAdClicked(String placementId) {
                    AdLogger.log("SigMob RewardVideo onAdClicked");
                    interacted = true;
                    if (rewardListener != null) {
                        rewardListener.onAdVideoBarClick();
                    }
                    reportEvent(activity, "ckads", obvaDexAd, currentAdInfo, "", "",
                            requestId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                // The WindRewardInfo decides the branch: a completed view grants the reward and a
                // skipped one only closes.
                @Override
                public void onVideoAdClosed(WindRewardInfo info, String placementId) {

                    interacted = true;
                    // With a null rewardListener, the completed branch reports nothing, neither
                    // "adreward" nor "adclose".
                    if (info.isComplete()) {
                        AdLogger.log("SigMob RewardVideo onRewardVerify");
                        AdLogger.log("SigMob RewardVideo Close");
                        if (rewardListener != null) {
                            // The request id is stored in the global singleton, which is state
                            // shared beyond this task.
                            DnGlobal.getInstance().rewardVerifyReqid = requestId;
                            // Throws when obvaDexAd is null, because this call has no null check.
                            RewardReporter.report(requestId, obvaDexAd.getPositionid());
                            reportEvent(activity, "adreward", obvaDexAd, currentAdInfo, "", "",
                                    requestId, extraInfo);
                            // Reward verification is delivered before onAdClose, and "adreward" is
                            // reported before both calls.
                            rewardListener.onRewardVerify(true);
                            rewardListener.onAdClose();
                            reportEvent(activity, "adclose", obvaDexAd, currentAdInfo, "", "",
                                    requestId, extraInfo);
                            if (obvaDexAd != null) {
                                BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "adclose", "");
                            }
                        }
                    } else {
                        AdLogger.log("SigMob RewardVideo Close");
                        if (rewardListener != null) {
                            rewardListener.onAdClose();
                        }
                        reportEvent(activity, "adclose", obvaDexAd, currentAdInfo, "", "",
                                requestId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "adclose", "");
                        }
                    }
                }
            });
            // Loading is asynchronous, and every result comes back through the listener set above.
            windRewardedVideoAd.loadAd(activity, request);
            // "radac" is reported as soon as loadAd returns, whatever the later outcome.
            reportEvent(activity, "radac", obvaDexAd, currentAdInfo, "", "",requestId,extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:SigMob激励视频", requestId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The full stack trace text is both the error message sent to the callback and the
            // description in both reported events.
            String throwableString = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.error("SigMobRewardVideo:" + throwableString);
            try {
                if (transferCallBack != null) {
                    // A null obvaDexAd makes getPositionid throw inside this try, so the callback
                    // is skipped but the events below are still reported.
                    transferCallBack.onErrorRewardVideo(adInfoList, adIndex, 100056, throwableString, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable02) {
                throwable02.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100056",
                    throwableString, requestId, extraInfo);
            // A second "adep" event is reported with null ad and entry, in addition to the
            // entry-level "rade" event above.
            reportEvent(activity, "adep", null, null, "100056",
                    throwableString, requestId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:SigMob激励视频异常", requestId, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
