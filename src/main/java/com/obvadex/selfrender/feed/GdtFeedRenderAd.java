/*
 * Requests self-rendered native feed ads from the GDT SDK for one slot and forwards them to a
 * DnAdTransferCallBack. excute unpacks the caller's Object array into fields, initializes the SDK
 * with the configured app id, then loads adCount ads. The anonymous listener reads those same
 * fields when results arrive. Each returned ad is wrapped in GdtNativeAdData and delivered on its
 * own, and the shortfall against adCount comes back as one error per missing ad. SDK failures and
 * throws during setup are both passed to the callback and recorded as rade events.
 */
package com.obvadex.selfrender.feed;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.GdtInitHelper;
import com.obvadex.ad.util.ThrowableUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtFeedRenderAd extends BaseAdTask {
    /**
     * Requested ad count from params[7]; it is passed to loadData and is the baseline for counting
     * missing ads in onADLoaded.
     */
    public int adCount;
    public Context context;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adData;
    public String sourceTag;
    public DnAdTransferCallBack callBack;
    public String extraInfo;
    public Object[] params;
    public int remainingCount;
    public String positionId;
    public int styleType;
    public NativeUnifiedAD nativeAd;

    @Override
    public void excute(String taskName, Object param) {
        AdLogger.debug("excute: ShowGDTFeedAd:" + System.currentTimeMillis());
        try {
            // The slot order is fixed: 0 context, 1 ObvaDexAD, 2 ad config, 3 callback, 4 style, 6
            // source tag, 7 requested count. Index 5 is never read. A wrong type or a short array
            // throws into the catch below.
            params = (Object[]) param;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adData = (NewAdInfo.DataBean) params[2];
            callBack = (DnAdTransferCallBack) params[3];
            styleType = (int) params[4];
            sourceTag = (String) params[6];
            adCount = (int) params[7];
            // positionId and appId both come from the config's union info, so a null union info
            // throws here and the request ends in the catch below.
            positionId = adData.getUnionInfo().getPositionId();
            extraInfo = adData.getExtra_info();
            String appId = adData.getUnionInfo().getAppId();
            // The global regGdtInt flag picks between the project's init helper and calling
            // GDTADManager directly; either way the app id is set before NativeUnifiedAD is built.
            if (DnGlobal.getInstance().regGdtInt) {
                GdtInitHelper.init(context, appId);
            } else {
                GDTADManager.getInstance().initWith(context, appId);
            }
            nativeAd = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    AdLogger.print(true, "GDT list:" + list.size());
                    // Example: adCount 3 with two ads returned gives remainingCount 1, so one
                    // error follows the two successes; five returned gives -2 and no errors are
                    // sent.
                    remainingCount = adCount - list.size();
                    List<ObvaDexAdNativeData> adNativeData = new ArrayList<>();
                    for (NativeUnifiedADData ad : list) {
                        adNativeData.add(new GdtNativeAdData(context, ad, obvaDexAd, adData, sourceTag));
                    }
                    for (ObvaDexAdNativeData adNativeData1 : adNativeData) {
                        // Ads are delivered one per onFeedScuccess call rather than as a list, so
                        // the callback can run several times for one request.
                        callBack.onFeedScuccess(adNativeData1);
                    }
                    reportEvent(context, "rads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通自渲染", sourceTag, obvaDexAd.getPositionid(), "rads", "");
                    }
                    //剩多少个就发多少个异常
                    if (remainingCount > 0) {
                        // Each missing ad gets its own onFeedError with count 1, so successes plus
                        // errors add up to the requested count.
                        for (int index = 0; index < remainingCount; index++) {
                            callBack.onFeedError(1, "GDT No Ad");
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.debug("GDT Info adError:" + adError.getErrorMsg() + "  addCode:" + adError.getErrorCode());
                    try {
                        if (callBack != null) {
                            // A no-ad result fails the whole request at once, with adCount as the
                            // number of failed ads; a throw from the callback is caught so the
                            // rade event below is still reported.
                            callBack.onFeedError(adCount, adError.getErrorMsg() + "");
                        }
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                    reportEvent(context, "rade", obvaDexAd, adData,
                            adError.getErrorCode() + "", adError.getErrorMsg(), sourceTag, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通自渲染错误", sourceTag, obvaDexAd.getPositionid(), "rade", "失败信息：" + adError.getErrorMsg());
                    }
                }
            });
            nativeAd.loadData(adCount);
            reportEvent(context, "radac", obvaDexAd, adData, "", "", sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.log("GDT 自渲染信息流:" + obvaDexAd.getPositionid() + ":radac 开始拉取广告__");
            }
        } catch (Throwable throwable1) {
            throwable1.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(throwable1);
            AdLogger.error("GDTFeed:" + errorMsg);
            //实时回传错误码
            try {
                if (callBack != null) {
                    callBack.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            // Setup failures use the fixed code 100036 and are reported twice, as rade for this
            // config and as adep without the ad or config objects.
            reportEvent(context, "rade", obvaDexAd, adData,
                    "100036", errorMsg, sourceTag, extraInfo);
            reportEvent(context, "adep", null, null,
                    "100036", errorMsg, sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：广点通自渲染异常", sourceTag, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }
}
