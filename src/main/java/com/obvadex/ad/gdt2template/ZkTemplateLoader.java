/*
 * Loads one template ad for a single entry of a mediation data list and connects that ad's
 * lifecycle to a caller's template listener and to event reporting. excute unpacks a seven-element
 * Object[] into public fields and builds a ZkAdRequest from the entry's position id and the
 * config's express size. It then asks the manager holder's native object for an info template ad.
 * When ads arrive, the first one gets an interaction listener and is rendered, and each callback
 * forwards to templateListener and reports through reportEvent and BiReporter. Request failures,
 * render failures and any throwable inside excute return dataList and position to
 * transferCallBack.onErrorTemplate.
 */
package com.obvadex.ad.gdt2template;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.InfoTemplateAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous listeners read the instance fields when their callbacks fire, after excute has
 * returned, so calling excute again on the same instance replaces the values that pending
 * callbacks of the earlier call will use.
 */
public class ZkTemplateLoader extends BaseAdTask {
    public String channel;
    public Object[] params;
    /**
     * Index of the entry in dataList, handed back unchanged with the whole list on every error
     * path.
     */
    public int position = 0;
    public DnAdTransferCallBack transferCallBack;
    public List<NewAdInfo.DataBean> dataList;
    /**
     * Both sizes are cast to int from the config, which drops any fraction; for example 320.7
     * becomes 320.
     */
    public int expressWidth;
    public int expressHeight;
    public ZkAdRequest adRequest;
    public Activity activity;
    /**
     * Per-placement config that supplies size, annotation and position id; BI reports are skipped
     * when it is null.
     */
    public ObvaDexAD newsAd;
    public NewAdInfo.DataBean adData;
    public String positionId;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public String extraInfo;


    /**
     * Precondition: obj must be an Object[] with at least seven elements in the order listed
     * below. A wrong type, a short array or a bad index throws, and the outer catch turns that
     * into an error report.
     */
    @Override
    public void excute(String type, Object obj) {
        try {
            AdLogger.info("excute ZKTemplate:" + System.currentTimeMillis());
            // params: activity, ad config, data list, transfer callback, index, template listener, channel
            params = (Object[]) obj;
            channel = (String) params[6];
            position = (int) params[4];
            activity = (Activity) params[0];
            newsAd = (ObvaDexAD) params[1];
            dataList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            // An out-of-range position throws IndexOutOfBoundsException here, before any request
            // is made.
            adData = dataList.get(position);
            extraInfo = adData.getExtra_info();
            // The request position id comes from the list entry's union info, not from newsAd,
            // while BI reports later use newsAd.getPositionid().
            positionId = adData.getUnionInfo().getPositionId();

            expressHeight = (int) newsAd.getExpressViewHeight();
            expressWidth = (int) newsAd.getExpressViewWidth();
            // The two builders differ only in that the annotation is set when it is present.
            if (newsAd.getAnnotation() != null) {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(expressWidth)
                        .setExpressViewHeight(expressHeight)
                        .setAnnotation(newsAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZkAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(expressWidth)
                        .setExpressViewHeight(expressHeight)
                        .build();
            }

            // The load is asynchronous: this call returns at once and the outcome arrives through
            // the listener, so the "radac" report below is sent before either load callback runs.
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, adRequest, new InfoTemplateAdListener() {
                @Override
                public void onInfoTemplateAdLoad(List<ZKInfoTemplateAd> list) {
                    // Only the first returned ad is used. If that element is null, nothing is
                    // rendered and no callback or error is passed on.
                    ZKInfoTemplateAd templateAd = list.get(0);
                    if (templateAd != null) {
                        // The interaction listener is attached before render() is called, so the
                        // render success or failure callbacks reach it.
                        templateAd.setInfoTemplateListener(
                                new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        AdLogger.info("ZK Temp onAdShow");
                                        if (templateListener != null) {
                                            templateListener.onADExposure();
                                        }

                                        // Exposure is reported with an empty error code and
                                        // message, and the same channel and extra info as every
                                        // other event from this task.
                                        reportEvent(activity, "exads", newsAd, adData, "",
                                                "", channel, extraInfo);
                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板", channel, newsAd.getPositionid(),
                                                    "exads", "");
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // Unlike a render or request failure, this error only
                                        // reaches templateListener and the reports;
                                        // transferCallBack is not told.
                                        AdLogger.warn("ZK onError Temp 模板view被遮挡！+ msg: " + msg);
                                        if (templateListener != null) {
                                            templateListener.onAdError(msg);
                                        }
                                        reportEvent(activity, "rade", newsAd, adData,
                                                "100017", msg, channel, extraInfo);
                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板失败",
                                                    channel, newsAd.getPositionid(), "rade",
                                                    "失败信息：" + msg);
                                        }
                                    }

                                    @Override
                                    public void onAdClick() {
                                        AdLogger.info("ZK Temp onAdClick");
                                        if (templateListener != null) {
                                            templateListener.onADClicked();
                                        }

                                        reportEvent(activity, "ckads", newsAd, adData, "", "",
                                                channel, extraInfo);

                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板", channel, newsAd.getPositionid(),
                                                    "ckads", "");
                                        }
                                    }

                                    @Override
                                    public void onAdClose() {
                                        AdLogger.info("ZK Temp onAdClick");
                                        if (templateListener != null) {
                                            templateListener.onAdClose();
                                        }

                                        reportEvent(activity, "adclose", newsAd, adData,
                                                "", "", channel, extraInfo);
                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板",
                                                    channel, newsAd.getPositionid(), "adclose", "");
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view, int width) {
                                        AdLogger.info("ZK temp 广告渲染成功！：");
                                        // The rendered view is wrapped in a one-element list
                                        // because onADLoaded takes a list of views.
                                        List<View> views = new ArrayList<>();
                                        views.add(view);
                                        if (templateListener != null) {
                                            templateListener.onADLoaded(views);
                                        }
                                        reportEvent(activity, "rads", newsAd, adData, "",
                                                "", channel, extraInfo);
                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板",
                                                    channel, newsAd.getPositionid(), "rads", "");
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(String msg, int code) {
                                        AdLogger.warn("ZK temp 广告渲染失败！ code is：" + code + "  msg: " + msg);
                                        // The callback is wrapped in its own try so that a throw
                                        // from it still lets the "rade" report below run.
                                        try {
                                            if (transferCallBack != null) {
                                                transferCallBack.onErrorTemplate(dataList, position, msg, channel, newsAd.getPositionid());
                                            }
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        // Render failures are reported with the fixed code 100017,
                                        // the same code onError uses; the SDK's own code only
                                        // appears in the log line.
                                        reportEvent(activity, "rade", newsAd, adData,
                                                "100017", msg, channel, extraInfo);
                                        if (newsAd != null) {
                                            BiReporter.report("BI上报:直客信息流模板渲染失败",
                                                    channel, newsAd.getPositionid(), "rade", "失败信息：" + msg);
                                        }
                                    }
                                }
                        );
                        //渲染广告
                        templateAd.render();
                    }
                }

                @Override
                public void onAdError(int code, String msg) {
                    // This error path does not apply to render problems, which arrive through
                    // onRenderFail after a successful load.
                    AdLogger.warn("ZK temp 广告请求失败！ code is：" + code + "  msg: " + msg);
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorTemplate(dataList, position, msg, channel, newsAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // The numeric code becomes the report's code string through concatenation; for
                    // example code 5004 is sent as "5004".
                    reportEvent(activity, "rade", newsAd, adData, "" + code, msg, channel, extraInfo);
                    if (newsAd != null) {
                        // This path logs through BiReporter.log instead of calling
                        // BiReporter.report like the other callbacks do.
                        BiReporter.log("ZK模板:" + newsAd.getPositionid() + "_BI代码_" + "radfe" + " 请求失败：" + "__");
                    }
                }

            });
            // Marks that the request was issued. This runs only if every step above it succeeded
            // without throwing.
            reportEvent(activity, "radac", newsAd, adData, "", "",
                    channel, extraInfo);
            if (newsAd != null) {
                BiReporter.report("BI上报:直客信息流模板", channel, newsAd.getPositionid(),
                        "radac", "");
            }
        } catch (Throwable throwable) {
            // Catches anything thrown while unpacking params, building the request or issuing it.
            // Exceptions thrown later inside the async callbacks are not caught here.
            throwable.printStackTrace();
            // The full stack trace text is used both as the error message passed to
            // transferCallBack and as the report message.
            String error = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.error("ZKTemolate:" + error + "");

            // Nested try: if transferCallBack throws, or reading newsAd's position id fails, the
            // reports below are still sent.
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorTemplate(dataList, position, error, channel, newsAd.getPositionid());
                }
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }

            // Two events are sent with code 100049: "rade" carries the config and entry, while
            // "adep" passes null for both.
            reportEvent(activity, "rade", newsAd, adData, "100049", error, channel, extraInfo);
            reportEvent(activity, "adep", null, null, "100049", error, channel, extraInfo);
            // The BI report is skipped when the exception came before newsAd was assigned, or when
            // the config itself was null.
            if (newsAd != null) {
                BiReporter.report("BI上报:直客信息流模板异常", channel, newsAd.getPositionid(),
                        "rade", "");
            }
        }
    }
}
