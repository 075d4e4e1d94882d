/*
 * Requests one feed template ad through the JadYunSdk library for a single entry of a list of ad
 * configurations, and passes its lifecycle to the caller. The excute method unpacks a positional
 * argument array into fields, starts the SDK, sizes the placement and calls loadAd. The anonymous
 * JadListener runs later and reads those same fields through the private getters. Each event goes
 * to the template listener and to both reportEvent and BiReporter. A load failure, or any
 * exception during setup, returns the list and index to the transfer callback through
 * onErrorTemplate.
 */
package com.obvadex.ad.gdt2template;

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
import com.jd.ad.sdk.imp.feed.FeedAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Each field is written once by excute and read afterwards by the listener callbacks, so all of
 * them must be set before loadAd can produce an event.
 */
public class JdFeedTemplate extends BaseAdTask {
    /**
     * Position in adDataList of the entry this task serves; it is handed back unchanged on errors.
     */
    public int adIndex = 0;

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public List<NewAdInfo.DataBean> adDataList;
    public NewAdInfo.DataBean adData;
    public DnAdTransferCallBack transferCallBack;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public String positionId;
    public int expressHeight;
    public int expressWidth;
    public Object[] callbackArgs;
    public String channelId;
    public String appId;
    public String extraInfo;
    public View adView;
    public FeedAd feedAd;

    @Override
    public void excute(String action, Object entry) {
        try {
            AdLogger.log(true, "JD Template:" + System.currentTimeMillis());
            // Arguments arrive packed in a fixed-position array
            callbackArgs = (Object[]) entry;
            // Slots are 0 activity, 1 ad request, 2 config list, 3 transfer callback, 4 index, 5
            // template listener, 6 channel id. A wrong type or a short array throws here and is
            // handled by the catch below.
            channelId = (String) callbackArgs[6];
            adIndex = (int) callbackArgs[4];
            activity = (Activity) callbackArgs[0];
            obvaDexAd = (ObvaDexAD) callbackArgs[1];
            adDataList = (List<NewAdInfo.DataBean>) callbackArgs[2];
            // An index outside the list throws here, before the SDK is touched, and is reported as
            // the setup error with code 100049.
            adData = adDataList.get(adIndex);
            transferCallBack = (DnAdTransferCallBack) callbackArgs[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) callbackArgs[5];
            positionId = adData.getUnionInfo().getPositionId();
            // These stored sizes are not what the placement uses; the request below derives its
            // own height from the width.
            expressHeight = (int) obvaDexAd.getExpressViewHeight();
            expressWidth = (int) obvaDexAd.getExpressViewWidth();
            appId = adData.getUnionInfo().getAppId();
            extraInfo = adData.getExtra_info();
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build();
            // The SDK is initialised with the application context on every call, before the FeedAd
            // is built.
            JadYunSdk.init(activity.getApplication(), config);
            // A custom controller is installed only when an oaid is already known. Its getter
            // reads the global on each call, so a later change to the value is still seen.
            if (!TextUtils.isEmpty(DnGlobal.getInstance().oaid)) {
                JadCustomController customController = new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return DnGlobal.getInstance().oaid;
                    }
                };
                JadYunSdk.setCustomController(customController);
            }

            int widthPixels = (int) obvaDexAd.getExpressViewWidth();
            // Height follows from the width and the configured aspect ratio
            int heightPixels = (int) (widthPixels / AdConfig.getInstance().aspectRatio);
            AdLogger.log(true, "width:" + widthPixels + "height:" + heightPixels);
            JadPlacementParams builder =
                    new JadPlacementParams.Builder().setPlacementId(positionId).size(widthPixels, heightPixels)
                            .setSupportDeepLink(true).setCloseHide(false).build();
            // The callbacks fire after excute has returned, which is why they read state through
            // the getters rather than through local variables.
            feedAd = new FeedAd(activity, builder, new JadListener() {

                @Override
                public void onAdLoadSuccess() {
                    // Nothing is forwarded on load success; the caller first hears of the ad when
                    // rendering succeeds.
                    AdLogger.log(true, "JD 信息流模板 onAdLoadSuccess");
                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    AdLogger.log(true, "JD 信息流模板 onAdLoadFailed：" + msg);
                    // The try block keeps a failing callback or a failing reporter from throwing
                    // back into the SDK's callback thread.
                    try {
                        if (getTransferCallBack() != null) {
                            getTransferCallBack().onErrorTemplate(getAdDataList(), getAdIndex(), msg, getChannelId(), getObvaDexAd().getPositionid());
                        }
                        reportEvent(getActivity(), "rade", getObvaDexAd(), getAdData(), code + "", msg + "", getChannelId(), getExtraInfo());
                        if (getObvaDexAd() != null) {
                            BiReporter.report("BI上报:京东信息流模板加载错误", getChannelId(), getObvaDexAd().getPositionid(), "rade", "错误信息：" + msg);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onAdRenderFailed(int code, String msg) {
                    AdLogger.log(true, "JD 信息流模板 onAdRenderFailed：" + msg);
                    // A render failure is sent to the template listener as no-ad, while a load
                    // failure goes to the transfer callback instead.
                    if (getTemplateListener() != null) {
                        getTemplateListener().onNoAD(msg);
                    }
                    reportEvent(getActivity(), "rade", getObvaDexAd(), getAdData(), code + "", msg + "", getChannelId(), getExtraInfo());
                    if (getObvaDexAd() != null) {
                        BiReporter.report("BI上报:京东模板加载错误", getChannelId(), getObvaDexAd().getPositionid(), "rade", "错误信息：" + msg);
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    AdLogger.log(true, "JD 信息流模板 onAdRenderSuccess");
                    // The listener accepts a list of views, so the single rendered view is wrapped
                    // in one.
                    List<View> views = new ArrayList<>();
                    views.add(view);
                    if (getTemplateListener() != null) {
                        getTemplateListener().onADLoaded(views);
                    }
                    reportEvent(getActivity(), "rads", getObvaDexAd(), getAdData(), "", "", getChannelId(), getExtraInfo());
                    if (getObvaDexAd() != null) {
                        BiReporter.report("BI上报:广点通信息流模板", getChannelId(), getObvaDexAd().getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log(true, "JD 信息流模板 onAdClicked");
                    if (getTemplateListener() != null) {
                        getTemplateListener().onADClicked();
                    }
                    reportEvent(getActivity(), "ckads", getObvaDexAd(), getAdData(), "", "", getChannelId(), getExtraInfo());
                    if (getObvaDexAd() != null) {
                        BiReporter.report("BI上报:京东模板", getChannelId(), getObvaDexAd().getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onAdExposure() {
                    AdLogger.log(true, "JD 信息流模板 onAdExposure");
                    // Here the exposure report is sent before the listener is told, which is the
                    // reverse of the order in the other callbacks.
                    reportEvent(getActivity(), "exads", getObvaDexAd(), getAdData(), "", "", getChannelId(), getExtraInfo());
                    if (getTemplateListener() != null) {
                        getTemplateListener().onADExposure();
                    }
                    if (getObvaDexAd() != null) {
                        BiReporter.report("BI上报:京东模板", getChannelId(), getObvaDexAd().getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.log(true, "JD 信息流模板 onAdDismissed");
                    if (getTemplateListener() != null) {
                        getTemplateListener().onAdClose();
                    }
                    reportEvent(getActivity(), "adclose", getObvaDexAd(), getAdData(), "", "", getChannelId(), getExtraInfo());
                    if (getObvaDexAd() != null) {
                        BiReporter.report("BI上报:京东信息流模板", getChannelId(), getObvaDexAd().getPositionid(), "adclose", "");
                    }
                }
            });
            // The "radac" report follows the load request at once, before any result arrives, so
            // it marks the attempt and not the outcome.
            feedAd.loadAd();
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", channelId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:京东信息流模板", channelId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The full stack trace becomes the error message passed to the callback and the
            // reports.
            String msg = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("JD 模板异常信息:" + msg);

            // A separate try keeps an exception thrown by the callback from skipping the reports
            // that follow.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(adDataList, adIndex, msg, channelId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "100049", msg, channelId, extraInfo);
            // A second report, "adep", carries the same code and message but no ad request or ad
            // data.
            reportEvent(activity, "adep", null, null, "100049", msg, channelId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:京东信息流模板异常", channelId, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }

    /**
     * The private getters let the anonymous listener read this instance's fields at callback time.
     */
    private DnAdTransferCallBack getTransferCallBack() {
        return transferCallBack;
    }

    private List getAdDataList() {
        return adDataList;
    }

    private String getChannelId() {
        return channelId;
    }

    private int getAdIndex() {
        return adIndex;
    }

    private ObvaDexAD getObvaDexAd() {
        return obvaDexAd;
    }

    private Activity getActivity() {
        return activity;
    }

    private NewAdInfo.DataBean getAdData() {
        return adData;
    }

    private String getExtraInfo() {
        return extraInfo;
    }

    private ObvaDexAdNative.ObvaDexTemplateListener getTemplateListener() {
        return templateListener;
    }
}
