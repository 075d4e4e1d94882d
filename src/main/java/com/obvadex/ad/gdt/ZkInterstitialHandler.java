/*
 * Loads a direct-sold interstitial ad for one entry of an ad list through the ZK ad manager and
 * forwards its lifecycle callbacks to the caller's listener, logging each event through
 * reportEvent and BiReporter. excute unpacks its Object[] argument into fields, builds a request
 * from the entry's position id plus an optional annotation, starts the load, then reports "radac"
 * once the load call returns. Load errors, whether from the SDK's onAdError or thrown during
 * setup, go to transferCallBack.onErrorInterstitial with the list and index. The anonymous
 * listener reads the handler's fields when each callback runs, so calling excute again on the same
 * instance changes what earlier callbacks report.
 */
package com.obvadex.ad.gdt;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ZK 插屏广告加载
 */
public class ZkInterstitialHandler extends BaseAdTask {

    public ObvaDexAdNative.ObvadexInterstitialADListener listener;
    public NewAdInfo.DataBean adData;
    public DnAdTransferCallBack transferCallBack;
    public ZkAdRequest zkRequest;
    public ObvaDexAD obvaDexAd;
    public String extraInfo;
    public Activity activity;
    /**
     * Raw argument array from the last excute call, kept so the unpacked values below come from
     * one call.
     */
    public Object[] params;
    /**
     * Index into dataList of the entry being loaded; it is also passed back on error.
     */
    public int position;
    public String sourceId;
    /**
     * Starts as an empty list so the error path still has a non-null list to pass on if unpacking
     * fails before params[2] is read.
     */
    public List<NewAdInfo.DataBean> dataList = new ArrayList<>();

    @Override
    public void excute(String groupId, Object object) {
        AdLogger.d("excute: ShowZKInterstitial:" + System.currentTimeMillis());
        try {
            // Expects params as [Activity, ObvaDexAD, List of DataBean, listener, Integer position,
            // DnAdTransferCallBack, String sourceId]; a wrong type or short array throws and goes
            // to the catch below, which reports 100038.
            params = (Object[]) object;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            dataList = (List) params[2];
            listener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            sourceId = (String) params[6];

            // A position outside dataList's range throws here and ends in the catch with code
            // 100038.
            adData = dataList.get(position);
            extraInfo = adData.getExtra_info();
            // The annotation is set only when present; otherwise the request carries just the
            // position id.
            if (obvaDexAd.getAnnotation() != null) {
                zkRequest = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId()).setAnnotation(obvaDexAd.getAnnotation()).build();
            } else {
                zkRequest = new ZkAdRequest.Builder().setPositionId(adData.getUnionInfo().getPositionId()).build();
            }
            // The callbacks below use the handler's fields at the moment they fire, not copies
            // taken now.
            ZKAdManagerHolder.get().createZKAdNative().loadInterstitiaAd(activity, zkRequest, new InterstitiaAdListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.d("ZK Interstital onAdClicked");
                    if (listener != null) {
                        listener.onADClicked();
                    }
                    reportEvent(activity, "ckads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                    // Null checks on obvaDexAd guard only the BiReporter call; reportEvent gets
                    // the value as it is.
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客插屏", sourceId, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onAdClosed() {
                    AdLogger.d("ZK Interstital onAdClosed:");
                    if (listener != null) {
                        listener.onADClosed();
                    }
                    reportEvent(activity, "adclose", obvaDexAd, adData, "", "", sourceId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客插屏", sourceId, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    AdLogger.d("ZK Interstital onAdError:" + errorMsg);
                    // The try keeps a throwing callback, or a null obvaDexAd in getPositionid,
                    // from skipping the "rade" tracking that follows.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorInterstitial(dataList, position, errorCode, errorMsg, sourceId, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "", "", sourceId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客插屏返回错误：", sourceId, obvaDexAd.getPositionid(), "rade", "错误信息：" + errorMsg);
                    }
                }

                @Override
                public void onAdExposed() {
                    AdLogger.d("ZK Interstital onAdExposed");
                    if (listener != null) {
                        listener.onADExposure();
                    }
                    reportEvent(activity, "exads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客插屏", sourceId, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onAdShow() {
                    AdLogger.d("ZK Interstital onAdShow");
                    if (listener != null) {
                        listener.showAd();
                    }
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceId, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：直客插屏", sourceId, obvaDexAd.getPositionid(), "rads", "");
                    }
                }
            });
            // Sent as soon as loadInterstitiaAd returns, before the result is known.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceId, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：直客插屏", sourceId, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errorInfo = ThrowableUtil.getStackTraceString(e);
            AdLogger.e("ZKInterstital:" + errorInfo);
            try {
                if (transferCallBack != null) {
                    // If the failure came before obvaDexAd was assigned, getPositionid throws here;
                    // the inner catch keeps the tracking calls below running.
                    transferCallBack.onErrorInterstitial(dataList, position, 100038, errorInfo, sourceId, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Setup failures are reported with code 100038 and the full stack trace text as the
            // message.
            reportEvent(activity, "rade", obvaDexAd, adData, "100038", errorInfo, sourceId, extraInfo);
            // The extra "adep" event carries no ad or data, so it can still be sent when unpacking
            // failed before those fields were set.
            reportEvent(activity, "adep", null, null, "100038", errorInfo, sourceId, extraInfo);
            // Reads the field into a local before the null check and the getPositionid call.
            ObvaDexAD ad = obvaDexAd;
            if (ad != null) {
                BiReporter.report("BI上报：直客插屏异常", sourceId, ad.getPositionid(), "rade", "");
            }
        }
    }
}
