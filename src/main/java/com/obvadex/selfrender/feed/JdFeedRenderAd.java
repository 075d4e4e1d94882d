/*
 * Requests self-rendered native feed ads from the JD ad SDK and forwards them to a
 * DnAdTransferCallBack. excute runs in two guarded stages. First it unpacks the caller's Object
 * array into fields and initializes the SDK, returning early after reporting if that fails. Then
 * it builds a slot and starts the feed load, whose callback reads the shared fields, wraps each
 * material item in JdNativeAdData and sends one error per ad short of adCount. Empty results are
 * routed into the failure path.
 */
package com.obvadex.selfrender.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 京东自渲染信息流
 */
public class JdFeedRenderAd extends BaseAdTask {
    /**
     * Must be an Activity and not just a Context: its Application initializes the SDK, and the
     * activity itself is passed to loadFeedAd.
     */
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adData;
    public String sourceTag;
    public DnAdTransferCallBack callBack;
    public String extraInfo;
    public Object[] params;
    public int adCount;
    public int remainingCount;
    public String positionId;
    public int styleType;
    public String appId;

    @Override
    public void excute(String taskName, Object param) {
        AdLogger.debug("excute: ShowJDFeedAd:" + System.currentTimeMillis());
        try {
            // Same slots as GdtFeedRenderAd: 0 activity, 1 ObvaDexAD, 2 ad config, 3 callback, 4
            // style, 6 source tag, 7 count. Index 5 is not read, and a wrong type or a short array
            // lands in the catch.
            params = (Object[]) param;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adData = (NewAdInfo.DataBean) params[2];
            callBack = (DnAdTransferCallBack) params[3];
            styleType = (int) params[4];
            sourceTag = (String) params[6];
            adCount = (int) params[7];
            positionId = adData.getUnionInfo().getPositionId();
            appId = adData.getUnionInfo().getAppId();

            extraInfo = adData.getExtra_info();
            JadYunSdkConfig config = new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(true).build();
            JadYunSdk.init(activity.getApplication(), config);
            // The custom controller is only installed when a global OAID is set. getOaid reads the
            // global on every call, so a later change is still returned.
            if (!TextUtils.isEmpty(DnGlobal.getInstance().oaid)) {
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return DnGlobal.getInstance().oaid;
                    }
                });
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.error("京东自渲染信息流异常信息:" + errorMsg);
            //实时回传错误码
            try {
                if (callBack != null) {
                    callBack.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, adData,
                    "100036", errorMsg, sourceTag, extraInfo);
            reportEvent(activity, "adep", null, null,
                    "100036", errorMsg, sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东自渲染异常", sourceTag, obvaDexAd.getPositionid(), "rade", "");
            }
            // Returning here keeps the load stage from running with fields left unset by a failed
            // unpack or with the SDK not initialized.
            return;
        }

        // Keeps a 1.66 ratio: 360 / 1.66 is about 216.87, which the int cast truncates to 216, so
        // the slot asks for 360 by 216.
        int width = 360;
        int height = (int) (width / 1.66);
        try {
            JadNativeSlot slot = new JadNativeSlot.Builder()
                    // 京东平台广告位ID
                    .setPlacementId(positionId)
                    .setImageSize(width, height)
                    .setSupportDeepLink(false)
                    .build();
            JadAdNative.getInstance().loadFeedAd(activity, slot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd ad) {
                    // A null ad, a null or empty data list, or a null first item counts as no fill
                    // and goes through nativeAdDidFail with code -1, so one path reports all
                    // failures.
                    if (ad == null || ad.getDataList() == null || ad.getDataList().isEmpty() || ad.getDataList().get(0) == null) {
                        nativeAdDidFail(ad, JadErrorBuilder.buildError(-1, "load ad is empty"));
                        return;
                    }
                    // Unlike the GDT task, rads is reported before delivery, so it is recorded
                    // even if a callback below throws.
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                    List<JadMaterialData> materialDataList = ad.getDataList();
                    AdLogger.print(true, "JD自渲染信息流返回数量：" + materialDataList.size());
                    // Example: adCount 2 with three items gives -1, so nothing extra is sent; with
                    // one item it gives 1, and one onFeedError follows the success.
                    remainingCount = adCount - materialDataList.size();
                    List<ObvaDexAdNativeData> adNativeData = new ArrayList<>();
                    for (JadMaterialData materialData : materialDataList) {
                        adNativeData.add(new JdNativeAdData(activity, ad, materialData, obvaDexAd, adData, sourceTag));
                    }
                    for (ObvaDexAdNativeData adNativeData1 : adNativeData) {
                        callBack.onFeedScuccess(adNativeData1);
                    }
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：京东自渲染", sourceTag, obvaDexAd.getPositionid(), "rads", "");
                    }
                    //剩多少个就发多少个异常
                    if (remainingCount > 0) {
                        for (int index = 0; index < remainingCount; index++) {
                            callBack.onFeedError(1, "JD No Ad");
                        }
                    }
                }

                @Override
                public void nativeAdDidFail(JadNativeAd ad, JadError error) {
                    AdLogger.print(true, "JD自渲染信息流请求失败：" + error.getMessage());
                    try {
                        // The whole adCount is reported as failed. All steps share one try, so a
                        // throw from the callback skips the rade event and the BI report.
                        callBack.onFeedError(adCount, error.getMessage() + "");
                        reportEvent(activity, "rade", obvaDexAd, adData,
                                error.getCode() + "", error.getMessage(), sourceTag, extraInfo);
                        BiReporter.report("BI上报：广点通自渲染错误", sourceTag, obvaDexAd.getPositionid(), "rade", "失败信息：" + error.getMessage());
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            });
            // Reached only if building the slot and starting the load did not throw; radac marks
            // the request as issued.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.log("京东 自渲染信息流:" + obvaDexAd.getPositionid() + ":radac 开始拉取广告__");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String errorMsg = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.error("京东自渲染信息流异常信息:" + errorMsg);
            //实时回传错误码
            try {
                if (callBack != null) {
                    callBack.onFeedError(adCount, "获取自渲染信息流广告广告发生了错误!");
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            // Load-stage failures are reported like setup failures: code 100036, once as rade for
            // this config and once as adep without ad objects.
            reportEvent(activity, "rade", obvaDexAd, adData,
                    "100036", errorMsg, sourceTag, extraInfo);
            reportEvent(activity, "adep", null, null,
                    "100036", errorMsg, sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：京东自渲染异常", sourceTag, obvaDexAd.getPositionid(), "rade", "");
            }

        }
    }

}
