/*
 * Requests ZK info-flow template ads for one placement and relays the outcome to a
 * DnAdTransferCallBack. excute unpacks its argument array into fields, builds a ZkAdRequest from
 * the placement's position id and the ObvaDexAD's express view size, starts the load, and then
 * logs the "radac" event. The anonymous InfoTemplateAdListener reads those same fields when it
 * fires: it wraps each loaded ad in a ZkNativeExpressAdAdapter and passes it on as a success, or
 * reports failure, logging "rads" or "rade". Any throwable during setup becomes one error callback
 * plus "rade" and "adep" events.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ZK info-flow template ads and reports them through the transfer callback.
 */
public class ZkTemplateAdLoader extends BaseAdTask {

    /**
     * Rebuilt on every excute call; it carries an annotation only when the ObvaDexAD supplies one.
     */
    private ZkAdRequest adRequest;

    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;

    private Activity activity;
    private String biSource;
    private String extraInfo;
    private String positionId;

    private DnAdTransferCallBack transferCallBack;
    private ObvaDexAdNative.ObvaDexExpressTemplateListener templateListener;
    private int adMode = 0;
    private Object[] objs;
    private int expressViewWidth, expressViewHeight;

    /**
     * Passed with the whole-request error callback and used as the number of ads asked for, so a
     * load that returns fewer ads reports each missing one as a single failure.
     */
    private int retryCount;


    /**
     * Expects objs to be an Object[] of Activity, ObvaDexAD, DataBean, callback, mode, template
     * listener, BI source and retry count, in that order; a short array or wrong type throws into
     * the outer catch.
     */
    @Override
    public void excute(String createSource, Object objs) {
        try {
            AdLogger.log("excute ZKTemplate:" + System.currentTimeMillis());
            // Every field is overwritten on each call, and the listener reads these fields rather
            // than copies. A second excute on the same instance before the first load answers
            // changes what the first listener reports.
            this.objs = (Object[]) objs;
            activity = (Activity) this.objs[0];
            obvaDexAd = (ObvaDexAD) this.objs[1];
            adData = (NewAdInfo.DataBean) this.objs[2];
            transferCallBack = (DnAdTransferCallBack) this.objs[3];
            adMode = (int) this.objs[4];
            templateListener = (ObvaDexAdNative.ObvaDexExpressTemplateListener) this.objs[5];
            biSource = (String) this.objs[6];
            retryCount = (int) this.objs[7];
            // A null DataBean throws here and lands in the outer catch, which then reports with
            // whatever fields are already set.
            extraInfo = adData.getExtra_info();

            positionId = adData.getUnionInfo().getPositionId();
            expressViewHeight = (int) obvaDexAd.getExpressViewHeight();
            expressViewWidth = (int) obvaDexAd.getExpressViewWidth();
            // The two branches differ only in whether setAnnotation is called.
            if (obvaDexAd.getAnnotation() != null){
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .setExpressViewWidth(expressViewWidth).setExpressViewHeight(expressViewHeight)
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            }else {
                adRequest = new ZkAdRequest.Builder().setPositionId(positionId)
                        .setExpressViewWidth(expressViewWidth).setExpressViewHeight(expressViewHeight)
                        .build();
            }
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, adRequest, new InfoTemplateAdListener() {
                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.logError("ZK temp 广告请求失败！ code is：" + code + "  msg: " + msg);
                    if (null != transferCallBack) {
                        // Every requested ad is reported as failed; the SDK's own code goes only
                        // into the "rade" event.
                        transferCallBack.onTemplateExpressError(retryCount, msg);
                    }
                    ZkTemplateAdLoader.this.reportEvent(activity, "rade", obvaDexAd, adData,
                            code + "", msg, biSource, extraInfo);

                    if (obvaDexAd != null) {
                        BiReporter.log("ZK模板:" + obvaDexAd.getPositionid() + "_BI代码_radfe 请求失败：__");
                    }

                }

                @Override
                public void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> adList) {
                    try {
                        // An empty list sends nothing: no success, no error callback and no
                        // events.
                        if (adList.size() > 0) {
                            // All adapters are built before any success is sent, so a failing
                            // adapter constructor stops the loop before the callback hears of any
                            // ad.
                            List<ObvaDexNativeExpressAd> dnExpressList = new ArrayList<>();
                            for (ZKInfoTemplateAd bean : adList) {
                                ZkNativeExpressAdAdapter itAd = new ZkNativeExpressAdAdapter(activity, bean, obvaDexAd, adData, biSource);
                                dnExpressList.add(itAd);
                            }
                            for (ObvaDexNativeExpressAd ad : dnExpressList) {
                                if (transferCallBack != null) {
                                    transferCallBack.onTemplateExpressScuccess(ad);
                                }
                            }
                            ZkTemplateAdLoader.this.reportEvent(activity, "rads", obvaDexAd, adData,
                                    "", "", biSource, extraInfo);
                            if (null != obvaDexAd) {
                                BiReporter.report("BI上报：直客信息流模板2", biSource, obvaDexAd.getPositionid(), "rads", "");
                            }
                            // Report the requested ads that did not come as failed
                            for (int i = 0; i < retryCount - adList.size(); i++) {
                                // Example: retryCount 3 and 2 ads returned gives one extra error
                                // with count 1. With as many ads as retryCount, or more, the loop
                                // does not run.
                                transferCallBack.onTemplateExpressError(1, "ZKNOAD");
                            }
                        }
                    } catch (Throwable e) {
                        // Failures here, including a null list, are only printed. The callback may
                        // already have received some successes and gets no error.
                        e.printStackTrace();
                    }
                }
            });
            // Logged as soon as loadInfoTemplateAd returns, before the outcome is known.
            ZkTemplateAdLoader.this.reportEvent(activity, "radac", obvaDexAd, adData, "", "", biSource, extraInfo);

            if (null != obvaDexAd) {
                BiReporter.report("BI上报:直客信息流模板", biSource, obvaDexAd.getPositionid(), "radac", "");
            }

        } catch (Throwable e) {
            String throwableErr = ThrowableUtil.getStackTraceString(e);
            AdLogger.logException("ZKTemolate:" + throwableErr);
            // Wrapped separately so a throwing callback cannot stop the events below.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onTemplateExpressError(retryCount, "ZK Template Exception");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Fields not reached before the failure keep their previous values, or null and 0 on a
            // fresh instance, so this event may carry null ad data.
            reportEvent(activity, "rade", obvaDexAd, adData, "100049", throwableErr, biSource, extraInfo);
            // This event is sent with no ad or data objects, only the code and stack trace.
            reportEvent(activity, "adep", null, null, "100049", throwableErr, biSource, extraInfo);

            if (null != obvaDexAd) {
                BiReporter.report("BI上报:直客信息流模板异常", biSource, obvaDexAd.getPositionid(), "rade", "");
            }
        }
    }

}
