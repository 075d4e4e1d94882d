/*
 * Requests feed ads from KsAdSDK's load manager for a position id and passes each returned
 * KsFeedAd, wrapped as KsNativeExpressAd, to the caller's DnAdTransferCallBack. excute unpacks the
 * same eight-entry params layout that GdtExpressTemplate uses. It calls AdSdkInitializer only when
 * its initialized flag is false, then issues loadConfigFeedAd and reports the request. The
 * FeedAdListener reads the fields stored by excute when it is invoked. It turns a result into one
 * success per ad plus one single-count error for each ad not returned.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.ad.base.BaseAdTask;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>快手模板 广告</p>
 *
 */
public class KsExpressTemplate extends BaseAdTask {
    public String positionId;
    public Activity activity;
    /**
     * Number of ads asked for, read from params[7] and passed to adNum; error callbacks on the
     * failure paths use it as their count.
     */
    public int adCount;
    /**
     * Requested ads not returned; with adCount 3 and one ad loaded it is 2, and it goes negative
     * when more than adCount arrive.
     */
    public int pendingCount;
    public DnAdTransferCallBack transferCallBack;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adInfo;
    public String adSource;
    public String extraInfo;
    public ObvaDexAdNative.ObvaDexExpressTemplateListener templateListener;

    public Object[] params;
    public int adType = 0;


    @Override
    public void excute(String userId, Object objs) {
        try {
            AdLogger.info("excute KSTemplateInformation:" + System.currentTimeMillis());
            // params must hold at least eight entries in the order activity, ObvaDexAD, ad info,
            // transfer callback, Integer type, template listener, source string, Integer count; a
            // short array or wrong type throws into the catch.
            params = (Object[]) objs;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfo = (NewAdInfo.DataBean) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            adType = (Integer) params[4];
            templateListener = (ObvaDexAdNative.ObvaDexExpressTemplateListener) params[5];
            adSource = (String) params[6];
            adCount = (int) params[7];

            // Must be a decimal number, because Long.parseLong below throws NumberFormatException
            // otherwise, and the catch turns that into an error for adCount.
            positionId = adInfo.getUnionInfo().getPositionId();

            extraInfo = adInfo.getExtra_info();

            // Initialization uses the app id from the same union info as the position id.
            if (!AdSdkInitializer.getInstance().initialized) {
                AdSdkInitializer.getInstance().init(activity, adInfo.getUnionInfo().getAppId());
            }

            // The scene asks for adCount ads; the listener below handles fewer coming back.
            KsScene mKsSceencFeed = new KsScene.Builder(Long.parseLong(positionId)).adNum(adCount).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(mKsSceencFeed, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdLogger.info("KS temp onNoAD: " + positionId + "Code:" + i + "   errMsg:" + s);
                    if (transferCallBack != null) {
                        transferCallBack.onTemplateExpressError(adCount, s);
                    }
                    // The SDK error code becomes the report code, while the callback receives only
                    // the message.
                    reportEvent(activity, "rade", obvaDexAd, adInfo, i + "", s + "", adSource, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:快手信息流模板错误", adSource, obvaDexAd.getPositionid(), "rade", "错误信息：" + s);
                    }
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // An empty list sends one error callback for all adCount ads and no report.
                    if (list.size() > 0) {
                        pendingCount = adCount - list.size();
                        List<ObvaDexNativeExpressAd> ads = new ArrayList<>();
                        for (KsFeedAd ksFeedAd : list) {
                            // All wrappers are built before the first success callback, so a
                            // constructor exception stops delivery of every ad.
                            KsNativeExpressAd expressAd = new KsNativeExpressAd(activity, ksFeedAd, obvaDexAd, adInfo, adSource);
                            ads.add(expressAd);
                        }

                        for (ObvaDexNativeExpressAd ad : ads) {
                            transferCallBack.onTemplateExpressScuccess(ad);
                        }

                        reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：快手信息流模板2", adSource, obvaDexAd.getPositionid(), "rads", "");
                        }
                        if (pendingCount > 0) {
                            for (int i = 0; i < pendingCount; i++) {
                                // One call per missing ad, each with count 1, unlike the empty
                                // path which passes adCount once.
                                transferCallBack.onTemplateExpressError(1, "KS NO AD");
                            }
                        }
                    } else if (transferCallBack != null) {
                        transferCallBack.onTemplateExpressError(adCount, "KS NO AD");
                    }
                }

            });
            // Sent right after loadConfigFeedAd is called, regardless of whether the listener has
            // answered yet.
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", adSource, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:快手信息流模板", adSource, obvaDexAd.getPositionid(), "radac", "快手返回数据为空");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(t);
            AdLogger.error("KSTemolate:" + errorMsg);
            // The callback has its own try so that the reports below still run if it throws.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onTemplateExpressError(adCount, "KS Template Exception");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100048", errorMsg, adSource, extraInfo);
            // A second adep report repeats code 100048 and the stack trace without the ad or info
            // objects.
            reportEvent(activity, "adep", null, null, "100048", errorMsg, adSource, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:快手信息流模板异常", adSource, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
