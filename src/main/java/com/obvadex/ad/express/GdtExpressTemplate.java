/*
 * Loads express template ads through NativeExpressAD2 and passes each result to the
 * DnAdTransferCallBack from the caller. excute unpacks the positional params array into fields and
 * initializes GDTADManager with the app id. It then builds the loader with a size and video
 * options, calls loadAd and reports the request. The anonymous load listener reads those same
 * fields when it is invoked, so they must be set before loadAd runs. Results reach the callback as
 * one success per returned ad, or as errors whose count argument covers the ads that did not
 * arrive.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.ad.base.BaseAdTask;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>广点通 express Ad 广告</p>
 *
 */
public class GdtExpressTemplate extends BaseAdTask {
    public Activity activity;
    public NativeExpressAD2 expressAd;
    public int adCount;
    /**
     * Number of requested ads the SDK did not return, set in onLoadSuccess; with adCount 3 and two
     * ads returned it is 1.
     */
    public int pendingCount;
    public DnAdTransferCallBack transferCallBack;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adInfo;
    public String adSource;
    public String extraInfo;
    public ObvaDexAdNative.ObvaDexExpressTemplateListener templateListener;
    /**
     * Express view size handed to setAdSize, read from ObvaDexAD with zero values replaced.
     */
    public int expressHeight;
    public int expressWidth;
    /**
     * Raw argument array from excute, kept as a field; its expected layout is described on excute.
     */
    public Object[] params;
    public int adType = 0;

    /**
     * Expects objs to be an Object[] of at least eight entries: activity, ObvaDexAD, ad info,
     * transfer callback, Integer ad type, template listener, source string and Integer count. A
     * wrong type or a short array throws into the catch below. That path reports adCount as
     * failed, and adCount is still 0 if the failure came before index 7.
     */
    @Override
    public void excute(String userId, Object objs) {
        try {
            AdLogger.info("excute GDT2Template:" + System.currentTimeMillis());
            params = (Object[]) objs;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfo = (NewAdInfo.DataBean) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            adType = (Integer) params[4];
            templateListener = (ObvaDexAdNative.ObvaDexExpressTemplateListener) params[5];
            adSource = (String) params[6];
            adCount = (int) params[7];
            extraInfo = adInfo.getExtra_info();

            // The int cast drops any fractional part of the size, so 320.7 becomes 320.
            expressHeight = (int) obvaDexAd.getExpressViewHeight();
            expressWidth = (int) obvaDexAd.getExpressViewWidth();

            // A zero size from ObvaDexAD is replaced before setAdSize: height 0 becomes -2 and
            // width 0 becomes -1.
            if (expressHeight == 0) {
                expressHeight = -2;
            }

            if (expressWidth == 0) {
                expressWidth = -1;
            }


            String appId = adInfo.getUnionInfo().getAppId();
            String positionId = adInfo.getUnionInfo().getPositionId();

            // Runs on every excute call with the app id, and comes before the loader is created
            // with the position id.
            GDTADManager.getInstance().initWith(activity, appId);

            // The listener reads this object's fields at the moment it is invoked rather than
            // copies taken here, so it sees whatever excute last stored.
            expressAd = new NativeExpressAD2(activity, positionId, new NativeExpressAD2.AdLoadListener() {
                @Override
                public void onLoadSuccess(List<NativeExpressADData2> adList) {
                    // An empty list sends one error callback for all adCount ads and no report.
                    if (adList.size() > 0) {
                        // Negative when the SDK returns more ads than adCount, and in that case no
                        // error callbacks follow.
                        pendingCount = adCount - adList.size();
                        List<ObvaDexNativeExpressAd> ads = new ArrayList<>();
                        for (NativeExpressADData2 ad2 : adList) {
                            GdtNativeExpressAd expressAd = new GdtNativeExpressAd(activity, ad2, obvaDexAd, adInfo, adSource);
                            ads.add(expressAd);
                        }

                        // All wrappers are built before this loop, so an exception from a
                        // GdtNativeExpressAd constructor ends the method before any success is
                        // delivered.
                        for (ObvaDexNativeExpressAd ad : ads) {
                            transferCallBack.onTemplateExpressScuccess(ad);
                        }

                        // One rads report is sent per load, not one per ad.
                        reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", adSource, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通信息流模板2", adSource, obvaDexAd.getPositionid(), "rads", "");
                        }
                        if (pendingCount > 0) {
                            // Each missing ad gets its own error call with count 1, whereas the
                            // empty and failure paths pass adCount in a single call; for adCount 3
                            // and one ad returned this loop makes two calls.
                            for (int i = 0; i < pendingCount; i++) {
                                transferCallBack.onTemplateExpressError(1, "GDTNOAD");
                            }
                        }
                    } else if (transferCallBack != null) {
                        transferCallBack.onTemplateExpressError(adCount, "GDTNOAD");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The SDK message is both sent to the callback and used as the report detail
                    // under code 100017.
                    String msg = adError.getErrorMsg();
                    if (transferCallBack != null) {
                        transferCallBack.onTemplateExpressError(adCount, msg);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "100017", "" + msg, adSource, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报:广点通信息流模板错误", adSource, obvaDexAd.getPositionid(), "rade", "错误信息：" + msg);
                    }
                }
            });
            // Size and video options are applied before loadAd so that the request uses them.
            expressAd.setAdSize(expressWidth, expressHeight);
            //视频选项：仅 WIFI 自动播放，静音播放
            VideoOption2.Builder builder = new VideoOption2.Builder();
            builder
                    .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)// WIFI 环境自动播放视频
                    .setAutoPlayMuted(true)  //静音自动播放
                    .setDetailPageMuted(true)//详情页静音
                    .setMaxVideoDuration(0)//自动播放的视频最大时长
                    .setMinVideoDuration(0);//自动播放的视频最小时长
            expressAd.setVideoOption2(builder.build());
            //加载广告
            expressAd.loadAd(adCount);
            // The radac report is sent right after the load request is issued, regardless of
            // whether the listener has answered yet.
            reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", adSource, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通信息流模板2", adSource, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable t) {
            // Any Throwable from unpacking, SDK setup, loader construction or loadAd lands here.
            t.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(t);
            AdLogger.error("GDTTemolate2:" + errorMsg);
            // The callback sits in its own try, so an exception inside it still lets the reports
            // below run.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onTemplateExpressError(adCount, "GDTTemplate2 Exception");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "100049", errorMsg, adSource, extraInfo);
            // A second adep report repeats the same code and stack trace without the ad or info
            // objects.
            reportEvent(activity, "adep", null, null, "100049", errorMsg, adSource, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报:广点通信息流模板2异常", adSource, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
