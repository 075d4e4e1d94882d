/*
 * Loads one JD banner ad for a chosen entry of a mediation ad list and passes the SDK's lifecycle
 * callbacks on to the app and to reporting. excute copies the request arguments into fields,
 * initializes the JD SDK with the entry's app id, sizes and builds the placement, then calls
 * loadAd. The anonymous JadListener reads those same fields when callbacks arrive later, so they
 * must stay set while the ad is alive. Each event is reported twice, through reportEvent and
 * through BiReporter. Load failures go back to the transfer callback, render failures go to the
 * app's banner listener, and any exception during setup is reported with code 100033.
 */
package com.obvadex.ad.banner;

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
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.List;

/**
 * 京东 Banner 广告的加载、展示与事件上报
 */
public class JdBannerAd extends BaseAdTask {

    public ObvaDexAD obvaDexAd;
    public Activity activity;
    /**
     * The list entry selected by position; its union info drives SDK setup and it is sent with
     * every report.
     */
    public NewAdInfo.DataBean adData;
    public List<NewAdInfo.DataBean> adList = null;
    public int position;
    /**
     * Starts empty, so if setup throws before the entry is read, the reports in the catch send an
     * empty extra info.
     */
    public String extraInfo = "";
    /**
     * Kept as a field so the render callback can call showAd on the same instance that loaded.
     */
    public BannerAd bannerAd;
    public String sourceId;
    public ObvaDexAdNative.ObvaDexBannerADListener adListener;
    public DnAdTransferCallBack transferCallBack;
    public Object[] args;

    /**
     * Unpacks the request from value, which must be an Object[] laid out as: 0 Activity, 1
     * ObvaDexAD, 2 ad list, 3 banner listener, 4 Integer position, 5 transfer callback, 6 source
     * id. A wrong type or short array throws here and lands in the catch below, which reports
     * error code 100033.
     */
    @Override
    public void excute(String key, Object value) {
        try {
            AdLogger.debug("excute ShowJDBanner:" + System.currentTimeMillis());
            args = (Object[]) value;
            sourceId = (String) args[6];
            // Unboxes an Integer; a null or non-Integer element throws and is handled by the catch
            // below.
            position = (int) args[4];
            obvaDexAd = (ObvaDexAD) args[1];
            activity = (Activity) args[0];
            adList = (List<NewAdInfo.DataBean>) args[2];
            transferCallBack = (DnAdTransferCallBack) args[5];
            adListener = (ObvaDexAdNative.ObvaDexBannerADListener) args[3];
            // A position outside the list throws IndexOutOfBoundsException, which ends in the
            // 100033 error path.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();

            // The union info supplies the app id for SDK init and the position id used as the JD
            // placement id.
            String appId = adData.getUnionInfo().getAppId();
            String platformId = adData.getUnionInfo().getPositionId();
            JadYunSdkConfig sdkConfig = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build();
            // Runs on every excute call and is given the application rather than the activity.
            JadYunSdk.init(activity.getApplication(), sdkConfig);
            // The controller is installed only when an oaid is already held globally; its getter
            // reads the global value each time it is asked, not a copy.
            if (!TextUtils.isEmpty(DnGlobal.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return DnGlobal.getInstance().oaid;
                    }
                });
            }

            // The float sizes are truncated to int. For example, width 360.9 with height 0 gives
            // width 360, and with a ratio of 0.5 the height becomes 180.
            int width = (int) obvaDexAd.getExpressViewWidth();
            int height = (int) obvaDexAd.getExpressViewHeight();
            // 未指定高度时按配置的宽高比计算
            if (height == 0) {
                height = (int) (width * AdConfig.getInstance().heightWidthRatio);
            }

            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(platformId) // JAD广告id
                    .size(width, height)
                    .setSupportDeepLink(true)
                    .setCloseHide(false)
                    .build();
            // The callbacks run after excute has returned, and each wraps its own work in
            // try/catch so a reporting failure never escapes into the SDK.
            bannerAd = new BannerAd(activity, placementParams, new JadListener() {

                @Override
                public void onAdLoadSuccess() {
                    AdLogger.log(true, "JD Banner onAdLoadSuccess");
                    try {
                        reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                        BiReporter.report("BI上报:京东Banner", sourceId, obvaDexAd.getPositionid(), "rads", "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadFailed(int code, String errorMsg) {
                    AdLogger.log(true, "JD Banner onAdLoadFailed:" + errorMsg);
                    try {
                        // The transfer callback gets the whole list, the position and the SDK's
                        // error code, so the mediation layer receives the failure before any
                        // reports are sent.
                        transferCallBack.onErrorBanner(adList, position, code, errorMsg, sourceId, obvaDexAd.getPositionid());
                        reportEvent(activity, "rade", obvaDexAd, adData, code + "", errorMsg + "", sourceId, extraInfo);
                        BiReporter.report("BI上报:京东Banner加载错误", sourceId, obvaDexAd.getPositionid(), "rade", "错误信息：" + errorMsg);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLogger.log(true, "JD Banner onAdRenderSuccess");
                    try {
                        // The container is emptied first so the new banner replaces whatever it
                        // showed before.
                        if (obvaDexAd.getView() != null) {
                            obvaDexAd.getView().removeAllViews();
                        }
                        bannerAd.showAd(obvaDexAd.getView());
                        if (adListener != null) {
                            // The listener receives the view rendered by the SDK, and only then is
                            // told the ad is shown.
                            adListener.onRenderSuccess(view);
                            adListener.showAd();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdRenderFailed(int code, String errorMsg) {
                    AdLogger.log(true, "JD Banner onAdRenderFailed:" + errorMsg);
                    try {
                        // Unlike load failures, render failures are not sent to the transfer
                        // callback; only the app listener and the reports learn of them.
                        if (adListener != null) {
                            adListener.onAdError(errorMsg);
                        }
                        reportEvent(activity, "rade", obvaDexAd, adData, code + "", errorMsg + "", sourceId, extraInfo);
                        BiReporter.report("BI上报:京东Banner渲染错误", sourceId, obvaDexAd.getPositionid(), "rade", "错误信息：" + errorMsg);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log(true, "JD Banner onAdClicked");
                    try {
                        if (adListener != null) {
                            adListener.onADClicked();
                        }
                        reportEvent(activity, "ckads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                        BiReporter.report("BI上报:京东Banner", sourceId, obvaDexAd.getPositionid(), "ckads", "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.log(true, "JD Banner onAdDismissed");
                    try {
                        if (adListener != null) {
                            adListener.onADClosed();
                        }
                        reportEvent(activity, "adclose", obvaDexAd, adData, "", "", sourceId, extraInfo);
                        // The close is logged as "adclose" through reportEvent but as "adskip"
                        // through BiReporter.
                        BiReporter.report("BI上报:京东Banner", sourceId, obvaDexAd.getPositionid(), "adskip", "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdExposure() {
                    AdLogger.log(true, "JD Banner onAdExposure");
                    try {
                        // The exposure is reported before the listener is notified, which is the
                        // reverse of the order used for clicks.
                        reportEvent(activity, "exads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                        if (adListener != null) {
                            adListener.onADExposure();
                        }
                        BiReporter.report("BI上报:京东Banner", sourceId, obvaDexAd.getPositionid(), "exads", "");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            });
            bannerAd.loadAd();

            // "radac" is reported once loadAd has returned, whether or not a load callback has
            // arrived yet.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东Banner", sourceId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMessage = ThrowableUtil.getStackTraceString(e);
            AdLogger.error("JDBanner Exception: " + errorMessage);
            // The transfer callback is null when the cast failure happened before it was read, so
            // the mediation layer is only told when that field was reached.
            if (transferCallBack != null) {
                transferCallBack.onErrorBanner(adList, position, 100033, errorMessage, sourceId, obvaDexAd.getPositionid());
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "100033", errorMessage, sourceId, extraInfo);
            // A second report under "adep" carries the same code and stack trace but no ad or
            // entry.
            reportEvent(activity, "adep", null, null, "100033", errorMessage, sourceId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东Banner", sourceId, obvaDexAd.getPositionid(), "rade", "异常信息：" + errorMessage);
            }
        }
    }
}
