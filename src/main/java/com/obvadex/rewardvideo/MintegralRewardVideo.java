/*
 * Loads and plays one Mintegral rewarded video for a single entry of an ad mediation list, taking
 * every input from one Object array passed to excute. It initializes the SDK with the entry's app
 * id and key, builds a reward video handler for the entry's position id, attaches a listener, then
 * starts loading. The video is shown from the load-finished callback, not by the caller. The
 * isLoadSuccess flag, shared by the callbacks, decides where a failure goes: before any
 * playback-stage callback it is handed to the transfer callback with the data list and index, and
 * after one it goes to the app's listener as onError. Each lifecycle step is reported through
 * reportEvent and, when the request object is present, through BiReporter.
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
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.List;
import java.util.Map;

/**
 * The fields hold one excute call's unpacked parameters so the anonymous listener callbacks, which
 * run later, can read them.
 */
public class MintegralRewardVideo extends BaseAdTask {
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;
    public ObvaDexAD obvaDexAd;
    private Activity activity;
    private int index = 0;
    private Object[] params;
    private List<NewAdInfo.DataBean> dataList;
    private DnAdTransferCallBack transferCallback;
    /**
     * Starts false and is only ever set to true, by the show, close, click, complete, endcard and
     * video-load-success callbacks; onShowFail and onVideoLoadFail read it to choose between the
     * transfer callback and the app listener.
     */
    private boolean isLoadSuccess = false;
    private String reqId;
    private String extraInfo;
    private NewAdInfo.DataBean currentAdInfo;
    //穿运过来的值
    private String appId;
    private String positionId;
    /**
     * Kept as a field because onVideoLoadSuccess needs it to check readiness and call show.
     */
    private MTGRewardVideoHandler rewardVideoHandler;

    @Override
    public void excute(String typeName, Object object) {
        try {
            AdLogger.log("excute: ShowMTGRewardVideo :" + System.currentTimeMillis());
            // The params layout is fixed: 0 is the Activity, 1 is the ObvaDexAD, 2 is the data
            // list, 3 is the listener, 4 is the index, 5 is the transfer callback and 6 is reqId.
            // A wrong type or a short array throws into the catch block below.
            params = (Object[]) object;
            reqId = (String) params[6];
            activity = (Activity) params[0];
            // Unboxes an Integer, so a null or non-Integer element throws and lands in the catch
            // block.
            index = (int) params[4];
            obvaDexAd = (ObvaDexAD) params[1];//广告请求参数
            dataList = (List<NewAdInfo.DataBean>) params[2];//聚合层返回的执行顺序
            // index must be a valid position in dataList, otherwise get throws and control goes to
            // the catch block.
            currentAdInfo = dataList.get(index);//将要执行的参数，接口ID
            rewardListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];

            transferCallback = (DnAdTransferCallBack) params[5];

            // getUnionInfo must return non-null here and on the next line, or the resulting
            // exception is handled by the catch block.
            appId = currentAdInfo.getUnionInfo().getAppId();
            positionId = currentAdInfo.getUnionInfo().getPositionId();
            extraInfo = currentAdInfo.getExtra_info();

            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> map = sdk.getMTGConfigurationMap(appId, currentAdInfo.getUnionInfo().getAppKey());
            //初始化SDK
            sdk.init(map, activity, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    AdLogger.log("MTG init success");
                }

                @Override
                public void onInitFail() {
                    AdLogger.log("MTG init fail");
                }
            });

            // A new handler is created on every excute call, using the current entry's position
            // id.
            rewardVideoHandler = new MTGRewardVideoHandler(activity, "", positionId);

            //设置激励视频事件
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

                //激励视频广告开始播放时调用。
                @Override
                public void onAdShow() {
                    AdLogger.log("MTG onAdShow");
                    // Marks that playback has started, so any later failure goes to the app
                    // listener instead of the transfer callback.
                    isLoadSuccess = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    reportEvent(activity, "exads", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                //激励视频播放失败时调用。
                @Override
                public void onShowFail(String message) {
                    AdLogger.log("MTG onShowFail: " + message);
                    // Example: a show failure before any other callback leaves the flag false and
                    // goes to transferCallback with dataList and index, while one after onAdShow
                    // goes to rewardListener.onError with 100021.
                    if (isLoadSuccess) {
                        if (rewardListener != null) {
                            AdLogger.log("true,MTG Video isLoadSuccess is true");
                            rewardListener.onError(100021, "" + message);
                        }
                    } else {
                        AdLogger.log("true,MTG Video isLoadSuccess is false");
                        try {
                            if (transferCallback != null) {
                                // The try/catch keeps an exception thrown by the callback,
                                // including one from a null obvaDexAd, from escaping into the
                                // SDK's callback thread.
                                transferCallback.onErrorRewardVideo(dataList, index, 100021, message, reqId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                    // On both branches the event report uses code 100014, while the listener or
                    // transfer callback was given 100021.
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100014", message, reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:MTG激励视频错误", reqId, obvaDexAd.getPositionid(), "rade", "失败信息:" + message);
                    }

                }

                //激励视频关闭时调用。
                @Override
                public void onAdClose(boolean isCompleteView, String RewardName, float RewardAmout) {
                    isLoadSuccess = true;
                    AdLogger.log("MTG rewardvideo onAdClose :  isCompleteView：" + isCompleteView);
                    // A completed view runs the reward path: store reqId in the global
                    // rewardVerifyReqid, report the reward, then call onRewardVerify(true) before
                    // onAdClose; all of this is skipped when rewardListener is null.
                    if (isCompleteView) {
                        if (rewardListener != null) {
                            DnGlobal.getInstance().rewardVerifyReqid = reqId;
                            RewardReporter.report(reqId, obvaDexAd.getPositionid());
                            reportEvent(activity, "adreward", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                            rewardListener.onRewardVerify(true);
                            rewardListener.onAdClose();
                        }
                        reportEvent(activity, "adclose", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "adclose", "");
                        }
                    } else {
                        // An incomplete view closes without any reward reporting or verification.
                        AdLogger.log("MTG Video onADClose");
                        if (rewardListener != null) {
                            rewardListener.onAdClose();
                        }
                        reportEvent(activity, "adclose", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "adclose", "");
                        }
                    }
                }

                //有效点击回调
                @Override
                public void onVideoAdClicked(String s, String s1) {
                    AdLogger.log("onVideoAdClicked : ");
                    // A click also counts as playback having started for the failure routing.
                    isLoadSuccess = true;
                    if (rewardListener != null) {
                        rewardListener.onAdVideoBarClick();
                    }
                    reportEvent(activity, "ckads", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                //激励视频播放完成调用。
                @Override
                public void onVideoComplete(String s, String s1) {
                    AdLogger.log("MTG onVideoComplete : ");
                    isLoadSuccess = true;
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    reportEvent(activity, "exadvs", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }

                //播放激励视频中的endcard展示时回调。
                @Override
                public void onEndcardShow(String s, String s1) {
                    // Only sets the flag; no listener call or report happens for the end card.
                    isLoadSuccess = true;
                    AdLogger.log("MTG onEndcardShow : ");
                }

                @Override
                public void onLoadSuccess(String s, String s1) {
                    // Only logs; showing is driven by onVideoLoadSuccess, not by this callback.
                    AdLogger.log("MTG onLoadSuccess");
                }

                //激励视频视频资源加载完成。
                @Override
                public void onVideoLoadSuccess(String s, String s1) {
                    //没有预加载的话：在这监听预加载成功回调。
                    AdLogger.log("MTG onVideoLoadSuccess: ");
                    // Shows the video as soon as it is loaded, then reports the rads event.
                    if (rewardVideoHandler.isReady()) {
                        isLoadSuccess = true;
                        rewardVideoHandler.show("1", "");
                        reportEvent(activity, "rads", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "rads", "");
                        }
                    } else {
                        // The flag is set before handing off, so any later failure callback goes
                        // to rewardListener and does not call the transfer callback again.
                        isLoadSuccess = true;
                        try {
                            if (transferCallback != null) {
                                transferCallback.onErrorRewardVideo(dataList, index, 100021, "MTG Not load Ready", reqId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100014", "MTG Not load Ready", reqId, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:MTG激励视频错误", reqId, obvaDexAd.getPositionid(), "rade", "没有prelaod");
                        }
                    }
                }

                //激励视频加载失败时回调。
                @Override
                public void onVideoLoadFail(final String message) {
                    AdLogger.log("MTG onVideoLoadFail errorMsg: " + message);
                    // Routed the same way as onShowFail, based on whether any playback-stage
                    // callback has already set the flag.
                    if (isLoadSuccess) {
                        if (rewardListener != null) {
                            AdLogger.log("true,MTG Video isLoadSuccess is true");
                            rewardListener.onError(100021, "" + message);
                        }
                    } else {
                        AdLogger.log("true,MTG Video isLoadSuccess is false");
                        try {
                            if (transferCallback != null) {
                                transferCallback.onErrorRewardVideo(dataList, index, 100021, message, reqId, obvaDexAd.getPositionid());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100014", message, reqId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:MTG激励视频错误", reqId, obvaDexAd.getPositionid(), "rade", "失败信息:" + message);
                    }
                }
            });

            rewardVideoHandler.playVideoMute(1);
            // load returns at once; the outcome arrives only through onVideoLoadSuccess or
            // onVideoLoadFail.
            rewardVideoHandler.load();
            // Reported once per excute call, when the load request is issued.
            reportEvent(activity, "radac", obvaDexAd, currentAdInfo, "", "", reqId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:MTG激励视频", reqId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The full stack trace text is used as the message for the transfer callback and both
            // event reports.
            String errorMsg = ThrowableUtil.getStackTraceString(e);
            AdLogger.logError("MTGRewardVideo:" + errorMsg);

            // This try is nested because obvaDexAd may itself be the field that failed to load, and
            // the fallback call dereferences it.
            try {
                if (transferCallback != null) {
                    // The exception path uses code 100055, unlike the 100021 used by the SDK
                    // failure callbacks.
                    transferCallback.onErrorRewardVideo(dataList, index, 100055, errorMsg, reqId, obvaDexAd.getPositionid());
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            // Two reports are made: a rade event with the request and entry, and an adep event
            // with both passed as null.
            reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100055", errorMsg, reqId, extraInfo);
            reportEvent(activity, "adep", null, null, "100055", errorMsg, reqId, extraInfo);
            if (obvaDexAd != null) {
                // The BI report is skipped when obvaDexAd is null, because it needs the position
                // id.
                BiReporter.report("BI上报:MTG激励视频异常", reqId, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
