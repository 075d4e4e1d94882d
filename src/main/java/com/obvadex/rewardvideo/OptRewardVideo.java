/*
 * Loads a reward video through ADSDK for one entry of a mediation ad list, then relays the SDK's
 * callbacks to the app's listener, the transfer callback and two reporting channels. excute
 * unpacks the params array into fields and derives reward settings from the ObvaDexAD. It starts
 * SDK init when the global flag shows no success yet, builds an AdRequest, starts the load and
 * reports "radac". The anonymous listener reads and writes the shared flags loadSuccess, rewarded
 * and hasError. loadSuccess decides whether a later error goes to the app listener or to the
 * transfer callback, which receives the list and index of the failed entry.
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
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.PackageUtil;
import com.obvadex.ad.util.RewardReporter;
import com.obvadex.ad.util.ThrowableUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptRewardVideo extends BaseAdTask {
    /**
     * Set true by the reward, completion, exposure, show, click and dismiss callbacks, but not by
     * onAdLoaded. So an error after load but before show still counts as a load failure in
     * onAdError.
     */
    public boolean loadSuccess = false;
    /**
     * Guards onAdReward so the reward path runs at most once per instance, even if the SDK reports
     * the reward again.
     */
    public boolean rewarded = false;
    /**
     * Only the first onAdError is acted on. Later errors are just logged.
     */
    public boolean hasError = false;
    public Activity activity;
    public Object[] params;
    public String requestId;

    public AdRequest adRequest;
    public NewAdInfo.DataBean adData;
    public ObvaDexAdNative.RewardVideoAdListener rewardVideoListener;
    public ObvaDexAD obvaDexAd;
    public String rewardName = "";
    public String rewardExtra = "";
    public String userId;
    public int rewardAmount;
    public String appId;
    public String positionId;
    public String extraInfo;
    public DnAdTransferCallBack transferCallBack;
    /**
     * Position of adData inside adDataList. It is handed back on error so the caller knows which
     * entry failed.
     */
    public int adIndex = 0;
    public List<NewAdInfo.DataBean> adDataList;
    @Override
    public void excute(String platform, Object data) {
        AdLogger.debug("excute OPT GDT RewardVideo:" + System.currentTimeMillis());
        try {
            // The params layout is fixed: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 app listener, 4
            // list index, 5 transfer callback, 6 request id. A wrong type or an index outside the
            // list throws and lands in the catch below.
            params = (Object[]) data;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];

            adDataList = (List<NewAdInfo.DataBean>) params[2];
            adIndex = (int) params[4];
            adData = adDataList.get(adIndex);
            rewardVideoListener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            transferCallBack = (DnAdTransferCallBack) params[5];
            requestId = (String) params[6];
            extraInfo = adData.getExtra_info();
            // A null or empty reward name becomes "" rather than null before it reaches the
            // request builder.
            if (!TextUtils.isEmpty(obvaDexAd.getRewardName())) {
                rewardName = obvaDexAd.getRewardName();
            } else {
                rewardName = "";
            }

            // A zero amount is replaced by 1, so 0 gives 1 and 5 stays 5. Negative values pass
            // through unchanged.
            if (obvaDexAd.getRewardAmount() == 0) {
                rewardAmount = 1;
            } else {
                rewardAmount = obvaDexAd.getRewardAmount();
            }

            // When the user ID is empty, userId keeps its previous value, which is null on a fresh
            // instance.
            if (!TextUtils.isEmpty(obvaDexAd.getUserID())) {
                userId = obvaDexAd.getUserID();
            }
            appId = adData.getUnionInfo().getAppId();
            positionId = adData.getPositionId();

            if (!TextUtils.isEmpty(obvaDexAd.getExtendExtra())) {
                rewardExtra = obvaDexAd.getExtendExtra();
            }

            // Init runs only while the global flag is false. The request below is built and loaded
            // right after init is called, and nothing here waits for either init callback.
            if (!DnGlobal.getInstance().initOptSuccess) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int errCode, String errMsg) {
                        // Clearing the flag on failure means the next excute call tries init
                        // again.
                        DnGlobal.getInstance().initOptSuccess = false;
                        try {
                            // The failure is reported with null ad and ad data because it concerns
                            // the SDK, not one ad.
                            reportEvent(getActivity(OptRewardVideo.this), "adep", null, null, errCode + "", errMsg, getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void initSuccess() {
                        DnGlobal.getInstance().initOptSuccess = true;
                        AdConfig.onInitSuccess();
                    }
                });
            }

            // The code ID comes from the bean's own positionId, while the adId inside setAdData's
            // JSON comes from its unionInfo. These are two separate fields of the data bean.
            adRequest = new AdRequest.Builder(activity)
                    .setAdData(buildReportData().toString())
                    .setCodeId(positionId)
                    .setRewardAmount(rewardAmount)
                    .setRewardName(rewardName)
                    .setRewardUserID(userId)
                    .setRewardExtra(rewardExtra)
                    .setRewardOrientation(obvaDexAd.getOrientation()) // 横竖屏
                    .build();
            ADSDK.loadRewardVideoAd(adRequest, new RewardVideoAdListener() {
                @Override
                public void onAdReward() {
                    AdLogger.debug("OPT GDT onAdReward");
                    loadSuccess = true;
                    // The app listener is notified only on the first reward. RewardReporter and
                    // the "adreward" event run only when an app listener exists, but the BI report
                    // runs either way.
                    if (!rewarded) {
                        rewarded = true;
                        if (rewardVideoListener != null) {
                            // 验证信息
                            DnGlobal.getInstance().rewardVerifyReqid = requestId;
                            RewardReporter.report(requestId, obvaDexAd.getPositionid());
                            reportEvent(getActivity(OptRewardVideo.this), "adreward", obvaDexAd, getAdData(OptRewardVideo.this),
                                    "", "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));
                            rewardVideoListener.onRewardVerify(true);
                        }

                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "adreward", "");
                        }
                    }
                }

                @Override
                public void onAdVideoCompleted() {
                    AdLogger.debug("OPT GDT onAdVideoCompleted");
                    loadSuccess = true;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onVideoComplete();
                    }
                    reportEvent(getActivity(OptRewardVideo.this), "exadvs", obvaDexAd, getAdData(OptRewardVideo.this), "", "",
                            getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "exadvs", "");
                    }
                }

                @Override
                public void onAdLoaded() {
                    AdLogger.debug("OPT GDT onAdLoaded！");
                    reportEvent(getActivity(OptRewardVideo.this), "rads", obvaDexAd,
                            getAdData(OptRewardVideo.this), "", "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));


                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    AdLogger.warn("OPT GDT video 广告出错了：" + "errcode:" + adError.getErrorCode() + "  errMsg:" + adError.getErrorMessage());
                    if (!hasError) {
                        hasError = true;

                        // After a load failure, the error goes to the transfer callback with the
                        // list and index so the caller can act on that entry. Once the ad got past
                        // loading, the app listener receives the error instead.
                        if (isLoadSuccess(OptRewardVideo.this)) {
                            AdLogger.debug("true,GDT Video isLoadSuccess is true");
                            if (getRewardVideoListener(OptRewardVideo.this) != null) {
                                getRewardVideoListener(OptRewardVideo.this).onError(adError.getErrorCode(), adError.getErrorMessage() + "");
                            }
                        } else {
                            AdLogger.debug("true,GDT Video isLoadSuccess is false");

                            try {
                                if (getTransferCallBack(OptRewardVideo.this) != null) {
                                    // obvaDexAd.getPositionid() is called without a null check, so
                                    // this sits in a try that only prints what it catches.
                                    getTransferCallBack(OptRewardVideo.this).onErrorRewardVideo(getAdDataList(OptRewardVideo.this),
                                            getAdIndex(OptRewardVideo.this), adError.getErrorCode(), adError.getErrorMessage(), OptRewardVideo.this.getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid());
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        // The event always carries the code "100014", whatever the SDK's own error
                        // code is. Only the SDK's message is passed through.
                        reportEvent(getActivity(OptRewardVideo.this), "rade", obvaDexAd, getAdData(OptRewardVideo.this), "100014", adError.getErrorMessage() + "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));

                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报:OPT GDT激励视频错误", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "rade", "");
                        }
                    }
                }

                @Override
                public void onAdStatus(int i, Object o) {
                    AdLogger.debug("Opt GDT onAdStatus：" + "code:" + i);
                }

                @Override
                public void onAdExposure() {
                    AdLogger.debug("OPT GDT onAdExposure");
                    loadSuccess = true;
                }

                @Override
                public void onAdShow() {
                    AdLogger.debug("OPT onAdShow ");
                    loadSuccess = true;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onAdShow();
                    }

                    reportEvent(getActivity(OptRewardVideo.this), "exads", obvaDexAd, getAdData(OptRewardVideo.this),
                            "", "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.debug("OPT GDT onAdClicked");
                    loadSuccess = true;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onAdVideoBarClick();
                    }
                    reportEvent(getActivity(OptRewardVideo.this), "ckads", obvaDexAd, getAdData(OptRewardVideo.this),
                            "", "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.debug("OPT GDT onAdClose");
                    loadSuccess = true;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onAdClose();
                    }
                    reportEvent(getActivity(OptRewardVideo.this), "adclose", obvaDexAd, getAdData(OptRewardVideo.this),
                            "", "", getRequestId(OptRewardVideo.this), getExtraInfo(OptRewardVideo.this));

                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:OPT GDT激励视频", getRequestId(OptRewardVideo.this), obvaDexAd.getPositionid(), "adclose", "");
                    }
                }
            });

            // "radac" is reported once the load call has been issued, not when the ad has loaded.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:OPT GDT激励视频", requestId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(e);
            AdLogger.error("OptRewardVideo:" + errorMsg);

            // getPositionid() sits inside this try because obvaDexAd may still be null if the throw
            // came early.
            try {
                // If the throw came before params[5] was read, transferCallBack is still null and
                // the caller is not notified, so only the reports below go out.
                if (transferCallBack != null) {
                    transferCallBack.onErrorRewardVideo(adDataList, adIndex, 100053, errorMsg, requestId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Two events go out. "rade" carries the ad context, and "adep" carries none, matching
            // the shape of the init-failure report.
            reportEvent(activity, "rade", obvaDexAd, adData, "100053", errorMsg, requestId, extraInfo);
            reportEvent(activity, "adep", null, null, "100053", errorMsg, requestId, extraInfo);

            if (obvaDexAd != null) {
                BiReporter.report("BI上报:OPT激励视频异常", requestId, obvaDexAd.getPositionid(), "rade", "");
            }
        }

    }



    /**
     * Builds a one-element JSON array describing this request, whose string form is passed to
     * AdRequest.setAdData. A null value such as a missing requestId leaves that key out of the
     * object. A null adData or unionInfo throws outside this try and ends in excute's catch.
     */
    private Object buildReportData() {
        JSONArray array = new JSONArray();
        JSONObject itemData = new JSONObject();
        try {
            itemData.put("appid", adData.getUnionInfo().getAppId());
            itemData.put("adId", adData.getUnionInfo().getPositionId());
            itemData.put("adPlatform", adData.getAd_from());
            itemData.put("pkgName", PackageUtil.getPackageName(activity));
            itemData.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is logged before it is wrapped in the array.
        AdLogger.log(true, itemData.toString());
        array.put(itemData);
        return array;
    }

    /**
     * Static accessors take the instance explicitly. The anonymous listener in excute reads state
     * through them, though some callbacks also touch the fields directly.
     */
    public static Activity getActivity(OptRewardVideo optRewardVideo) {
        return optRewardVideo.activity;
    }

    public static String getRequestId(OptRewardVideo optRewardVideo) {
        return optRewardVideo.requestId;
    }

    public static String getExtraInfo(OptRewardVideo optRewardVideo) {
        return optRewardVideo.extraInfo;
    }

    public static int getAdIndex(OptRewardVideo optRewardVideo) {
        return optRewardVideo.adIndex;
    }

    /**
     * Read in onAdError to choose between the app listener and the transfer callback.
     */
    public static boolean isLoadSuccess(OptRewardVideo optRewardVideo) {
        return optRewardVideo.loadSuccess;
    }

    /**
     * Writes the flag and returns the value passed in.
     */
    public static boolean setLoadSuccess(OptRewardVideo optRewardVideo, boolean loadSuccess) {
        optRewardVideo.loadSuccess = loadSuccess;
        return loadSuccess;
    }

    public static ObvaDexAdNative.RewardVideoAdListener getRewardVideoListener(OptRewardVideo optRewardVideo) {
        return optRewardVideo.rewardVideoListener;
    }

    public static NewAdInfo.DataBean getAdData(OptRewardVideo optRewardVideo) {
        return optRewardVideo.adData;
    }

    /**
     * Reflects whether onAdReward has already run its one-time reward path.
     */
    public static boolean isRewarded(OptRewardVideo optRewardVideo) {
        return optRewardVideo.rewarded;
    }

    /**
     * Writes the flag and returns the value passed in.
     */
    public static boolean setRewarded(OptRewardVideo optRewardVideo, boolean rewarded) {
        optRewardVideo.rewarded = rewarded;
        return rewarded;
    }

    public static DnAdTransferCallBack getTransferCallBack(OptRewardVideo optRewardVideo) {
        return optRewardVideo.transferCallBack;
    }

    public static boolean isHasError(OptRewardVideo optRewardVideo) {
        return optRewardVideo.hasError;
    }

    /**
     * Writes the flag and returns the value passed in.
     */
    public static boolean setHasError(OptRewardVideo optRewardVideo, boolean hasError) {
        optRewardVideo.hasError = hasError;
        return hasError;
    }

    /**
     * Returns the raw list that onErrorRewardVideo receives together with getAdIndex.
     */
    public static List getAdDataList(OptRewardVideo optRewardVideo) {
        return optRewardVideo.adDataList;
    }
}
