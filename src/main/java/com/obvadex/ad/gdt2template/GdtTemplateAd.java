/*
 * Loads one template (express) ad from the GDT SDK for a single entry of a mediation ad list,
 * renders it, and passes the rendered view to a template listener. excute unpacks a positional
 * parameter array, initialises the SDK and builds a NativeExpressAD. Its anonymous listener then
 * drives the rest: loaded, then a video preload before rendering or an immediate render for other
 * ads, then render success, which hands the view to the listener. Failures go to the transfer
 * callback together with the list and index: no ad, render failure, a video error before
 * rendering, or any exception during setup. Each stage is also sent to reportEvent and BiReporter
 * under an event code such as radac, rads, exads, ckads, adclose or rade.
 */
package com.obvadex.ad.gdt2template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.GdtInitHelper;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.ad.base.BaseAdTask;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are filled by excute and read later by the asynchronous SDK callbacks, so calling excute
 * again on the same instance overwrites state that callbacks from the earlier load still read.
 */
public class GdtTemplateAd extends BaseAdTask
{
    /**
     * Placement id taken from the union info of the entry at index, used to create the
     * NativeExpressAD.
     */
    public String positionId;
    public String extraInfo;
    public Activity activity;
    public Object[] params;
    public NewAdInfo.DataBean currentAdInfo;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public NativeExpressADView expressView;
    public NativeExpressAD gdtExpressAd;
    public ObvaDexAD obvaDexAd;
    /**
     * Position in adInfoList of the entry being tried; every error path passes it back with the
     * list so the caller knows which entry failed.
     */
    public int index = 0;
    public List<NewAdInfo.DataBean> adInfoList;
    public DnAdTransferCallBack transferCallBack;
    /**
     * Holds a size from obvaDexAd, or a LayoutParams constant when that size was zero.
     */
    public int viewWidth;
    public int viewHeight;
    public String adTag;
    /**
     * Set only in onRenderSuccess; onVideoError checks it so that a playback error on an ad that
     * already rendered is not reported to transferCallBack as a load failure.
     */
    private boolean rendered;

    /**
     * Returns as soon as the load request is issued; the outcome arrives later through the
     * listener callbacks, and any exception thrown during setup is turned into an error report in
     * the catch block.
     */
    @Override
    public void excute(String scene, Object jsonObject)
    {
        try
        {
            AdLogger.log("excute GDTTemplate:" + System.currentTimeMillis());
            // Slot order is fixed: activity, ObvaDexAD, ad info list, transfer callback, index,
            // template listener, tag. Reordering the caller's array breaks every cast.
            params = (Object[]) jsonObject;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfoList = (List<NewAdInfo.DataBean>) params[2];
            transferCallBack = (DnAdTransferCallBack) params[3];
            // The cast unboxes an Integer; any other type in this slot throws ClassCastException,
            // which the outer catch handles.
            index = (int) params[4];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adTag = (String) params[6];

            // An index outside the list throws here, before any SDK call, and ends up in the catch
            // block with that same index.
            currentAdInfo = adInfoList.get(index);
            extraInfo = currentAdInfo.getExtra_info();
            positionId = currentAdInfo.getUnionInfo().getPositionId();
            // The int cast drops any fraction, so a configured 320.7 becomes 320.
            viewHeight = (int) obvaDexAd.getExpressViewHeight();
            viewWidth = (int) obvaDexAd.getExpressViewWidth();
            // Zero means no size was configured; WRAP_CONTENT (-2) and MATCH_PARENT (-1) are then
            // passed straight into ADSize. For example, width 0 and height 300 give ADSize(-1,
            // 300).
            if (viewHeight == 0)
            {
                viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (viewWidth == 0)
            {
                viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }


            //初始化广告参数
            String appId = currentAdInfo.getUnionInfo().getAppId();

            // A global flag chooses between the helper and a direct initWith; both receive the
            // activity and the appId of this entry.
            if (DnGlobal.getInstance().regGdtInt)
            {
                GdtInitHelper.init(activity, appId);
            } else
            {
                GDTADManager.getInstance().initWith(activity, appId);
            }
            //创建模版广告
            gdtExpressAd = new NativeExpressAD(activity, new ADSize(viewWidth, viewHeight), positionId, new NativeExpressAD.NativeExpressADListener()
            {
                @Override
                public void onNoAD(AdError adError)
                {
                    // onNoAD ends the attempt: the caller is notified first, then the error is
                    // reported under code 100017.
                    String reason = adError.getErrorMsg();
                    AdLogger.log("GDT temp onNoAD: " + positionId + "Code:" + adError.getErrorCode() + "   errMsg:" + reason);
                    // The try keeps an exception thrown by the callback, or by a null obvaDexAd in
                    // getPositionid, from skipping the reports below.
                    try
                    {
                        if (transferCallBack != null)
                        {
                            transferCallBack.onErrorTemplate(adInfoList, index, reason, adTag,obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                    //ck日志报表上传
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100017", "" + reason, adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板错误", adTag, obvaDexAd.getPositionid(), "rade", "错误信息：" + reason);
                    }
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list)
                {
                    AdLogger.log("GDT template onADLoaded：" + list.size());
                    // loadAD(1) requests a single ad, so only the first view is used.
                    expressView = list.get(0);

                    // 2 is the video ad pattern
                    if (expressView.getBoundData().getAdPatternType() == 2)
                    {
                        AdLogger.log("GDT template NATIVE_VIDEO：");
                        expressView.setMediaListener(new NativeExpressMediaListener()
                        {
                            @Override
                            public void onVideoInit(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoInit：");
                            }

                            @Override
                            public void onVideoLoading(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoLoading：");
                            }

                            @Override
                            public void onVideoCached(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoCached：" + "加载成功");
                                if (expressView != null)
                                {
                                    // The null check guards against expressView having been
                                    // replaced or cleared before caching finished; render leads to
                                    // onRenderSuccess or onRenderFail.
                                    expressView.render();
                                }
                            }

                            @Override
                            public void onVideoPageOpen(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT onVideoPageOpen");
                            }

                            @Override
                            public void onVideoPageClose(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT onVideoPageClose");
                            }

                            @Override
                            public void onVideoStart(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoStart：");
                            }

                            @Override
                            public void onVideoPause(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoPause");
                            }

                            @Override
                            public void onVideoComplete(NativeExpressADView nativeExpressADView)
                            {
                                AdLogger.log("GDT temp onVideoComplete");
                            }

                            @Override
                            public void onVideoError(NativeExpressADView nativeExpressADView, AdError error)
                            {
                                AdLogger.logError("GDT temp onVideoError：" + error.getErrorMsg() + " :code " + error.getErrorCode());
                                try
                                {
                                    // Only errors that happen before a successful render are
                                    // treated as a failed load.
                                    if (!rendered && transferCallBack != null)
                                    {
                                        transferCallBack.onErrorTemplate(adInfoList, index, error.getErrorMsg(), adTag, obvaDexAd.getPositionid());
                                    }
                                } catch (Throwable e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onVideoReady(NativeExpressADView nativeExpressADView, long l)
                            {
                                AdLogger.log("GDT temp onVideoReady：");
                            }
                        });
                        // Starts caching the video; onVideoCached then triggers the render.
                        expressView.preloadVideo();
                    } else
                    {
                        AdLogger.log("GDT template NATIVE_IMAGE：");
                        expressView.render();
                    }

                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.logError("GDT 广告渲染失败！：");
                    try
                    {
                        if (transferCallBack != null)
                        {
                            // The SDK gives no reason here, so a fixed message is passed back.
                            transferCallBack.onErrorTemplate(adInfoList, index, "GDT AD render is fail", adTag,obvaDexAd.getPositionid());
                        }
                    } catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                    // Unlike onNoAD, this rade report carries an empty code and message.
                    reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板渲染失败", adTag, obvaDexAd.getPositionid(), "rade", "");
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT temp 广告渲染成功！：");
                    // Set before notifying so that any later video error is not forwarded as a
                    // failure.
                    rendered = true;
                    // The listener takes a List<View>, so the single express view is wrapped in
                    // one.
                    List<View> list = new ArrayList<>();
                    list.add(expressView);
                    if (templateListener != null)
                    {
                        templateListener.onADLoaded(list);
                    }
                    // rads marks a successful render, reported after the listener has received the
                    // view.
                    reportEvent(activity, "rads", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板", adTag, obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT temp onADExposure");
                    if (templateListener != null)
                    {
                        templateListener.onADExposure();
                    }
                    // exads records an exposure; the listener is told first, and reportEvent runs
                    // even when templateListener is null.
                    reportEvent(activity, "exads", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板", adTag, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT 信息流模板 Onclick：");
                    if (templateListener != null)
                    {
                        templateListener.onADClicked();
                    }
                    // ckads records a click, in the same order as the exposure path.
                    reportEvent(activity, "ckads", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板", adTag, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT temp onADClosed！：");
                    if (templateListener != null)
                    {
                        templateListener.onAdClose();
                    }
                    // adclose is reported after the listener's onAdClose.
                    reportEvent(activity, "adclose", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
                    if (obvaDexAd != null)
                    {
                        BiReporter.report("BI上报:广点通信息流模板", adTag, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView)
                {
                    // This callback and the two overlay callbacks below are only logged; nothing
                    // is reported or forwarded.
                    AdLogger.log("GDT temp onADLeftApplication！：");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT temp onADOpenOverlay：");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView)
                {
                    AdLogger.log("GDT temp onADCloseOverlay：");
                }


            });
            // The options must be set before loadAD so that they apply to the ad being requested.
            gdtExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0) // 设置播放策略
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            gdtExpressAd.setVideoPlayPolicy(1);
            //加载模版广告
            gdtExpressAd.loadAD(1);
            //向sdk服务器上报
            reportEvent(activity, "radac", obvaDexAd, currentAdInfo, "", "", adTag, extraInfo);
            // reportEvent runs unconditionally, but the BI report needs obvaDexAd for its position
            // id, so it is skipped when that is null.
            if (obvaDexAd != null)
            {
                BiReporter.report("BI上报:广点通信息流模板", adTag, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable)
        {
            // Catches anything thrown during setup, including bad casts, a missing list entry or
            // SDK construction errors; the full stack trace string becomes both the callback
            // message and the reported error.
            throwable.printStackTrace();
            //向sdk服务器上报异常信息
            String errorMsg = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logException("GDTTemolate:" + errorMsg);
            try
            {
                // If obvaDexAd is null, getPositionid throws inside this try and the callback is
                // not reached, while the reports below still run.
                if (transferCallBack != null)
                {
                    transferCallBack.onErrorTemplate(adInfoList, index, errorMsg, adTag,obvaDexAd.getPositionid());
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            //向sdk服务器上报
            reportEvent(activity, "rade", obvaDexAd, currentAdInfo, "100049", errorMsg, adTag, extraInfo);
            // A second report goes to the exception channel with code adep and null ad objects, so
            // it does not depend on the parsed params.
            reportEvent(activity, "adep", null, null, "100049", errorMsg, adTag, extraInfo);
            if (obvaDexAd != null)
            {
                BiReporter.report("BI上报:广点通信息流模板异常", adTag, obvaDexAd.getPositionid(), "rade", "");
            }

        }
    }
}
