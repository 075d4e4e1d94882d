/*
 * Loads one GDT unified banner for the ad entry at a given position in a supplied list, shows it
 * in the host container and relays its lifecycle. excute unpacks the positional params,
 * initialises the GDT manager with the entry's app id, builds a UnifiedBannerView and starts
 * loading it. The view's listener forwards receive, exposure, click and close to the banner
 * listener. Each stage is reported twice, through reportEvent with an event code (radac request,
 * rads success, rade failure, exads, ckads, adclose) and through BiReporter. Failures, from onNoAD
 * or from any exception during setup, go to the transfer callback along with the list and
 * position.
 */
package com.obvadex.ad.banner;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.util.ThrowableUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 Banner
 */
public class GdtBannerAd extends BaseAdTask {

    private Activity activity;
    private Object[] params;
    private ObvaDexAD obvaDexAd;
    private String slotName;
    /**
     * Index into dataList selecting which entry this task loads; it is also handed back in error
     * callbacks.
     */
    private int position;
    private DnAdTransferCallBack transferCallBack;
    /**
     * Stays null until the params are unpacked, so an early failure reaches the error callback
     * with a null list.
     */
    private List<NewAdInfo.DataBean> dataList = null;
    private ObvaDexAdNative.ObvaDexBannerADListener adListener;
    private NewAdInfo.DataBean dataBean;
    private UnifiedBannerView bannerView;
    /**
     * Starts as an empty string so the failure reports in the catch block still get a non-null
     * value if setup fails before the entry is read.
     */
    private String extraInfo = "";


    @Override
    public void excute(String sdkId, Object params) {
        try {
            AdLogger.debug("excute ShowGDTBanner:" + System.currentTimeMillis());
            // The params array is positional: 0 Activity, 1 ObvaDexAD, 2 data list, 3 banner
            // listener, 4 position (int), 5 transfer callback, 6 slot name. A wrong type or short
            // array throws here and ends up in the catch below with code 100033.
            this.params = (Object[]) params;
            slotName = (String) this.params[6];
            position = (int) this.params[4];
            activity = (Activity) this.params[0];
            obvaDexAd = (ObvaDexAD) this.params[1];
            dataList = (List<NewAdInfo.DataBean>) this.params[2];
            transferCallBack = (DnAdTransferCallBack) this.params[5];
            adListener = (ObvaDexAdNative.ObvaDexBannerADListener) this.params[3];
            // A position outside the list throws here and is reported as 100033; for example, a
            // list of two entries with position 2.
            dataBean = dataList.get(position);
            extraInfo = dataBean.getExtra_info();
            String appID = dataBean.getUnionInfo().getAppId();
            // The manager is initialised with this entry's app id before the view is created for
            // the entry's position id.
            GDTADManager.getInstance().initWith(activity, appID);
            // The callbacks run only after loadAD below, and they read the fields assigned above.
            bannerView = new UnifiedBannerView(activity, dataBean.getUnionInfo().getPositionId(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.debug("GDT banner  onNoAD: " + adError.getErrorMsg());
                    // bannerView is assigned only once the constructor returns, so the check
                    // covers a callback that arrives before that.
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    // The callback is wrapped so that an exception thrown from it cannot stop the
                    // failure reports that follow.
                    try {
                        if (transferCallBack != null) {
                            transferCallBack.onErrorBanner(dataList, position
                                    , adError.getErrorCode(), adError.getErrorMsg(), slotName, obvaDexAd.getPositionid());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    reportEvent(activity, "rade", obvaDexAd, dataBean, "100017",
                            "" + adError.getErrorMsg(), slotName, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "rade", "失败信息：" + adError.getErrorMsg());
                    }
                }

                @Override
                public void onADReceive() {
                    AdLogger.debug("GDT banner onADReceive: RenderSuccess showAd");
                    // Without a listener the banner is never attached to the container, but
                    // success is still reported.
                    if (adListener != null) {
                        // Clearing the container first leaves the banner as its only child; with
                        // no container view the banner goes only to the listener.
                        if (obvaDexAd.getView() != null) {
                            obvaDexAd.getView().removeAllViews();
                            obvaDexAd.getView().addView(bannerView);
                        }
                        adListener.onRenderSuccess(bannerView);
                        adListener.showAd();
                    }
                    reportEvent(activity, "rads", obvaDexAd, dataBean, "", "", slotName, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "rads", "");
                    }
                }

                @Override
                public void onADExposure() {
                    AdLogger.debug("GDT banner onADExposure: ");
                    if (adListener != null) {
                        adListener.onADExposure();
                    }
                    reportEvent(activity, "exads", obvaDexAd, dataBean, "",
                            "", slotName, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "exads", "");
                    }
                }

                @Override
                public void onADClosed() {
                    AdLogger.debug("GDT banner onADClosed: ");
                    // The view is destroyed before the listener hears about the close.
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    if (adListener != null) {
                        adListener.onADClosed();
                    }
                    reportEvent(activity, "adclose", obvaDexAd, dataBean, "",
                            "", slotName, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "adclose", "");
                    }
                }

                @Override
                public void onADClicked() {
                    AdLogger.debug("GDT banner onADClicked: ");
                    if (adListener != null) {
                        adListener.onADClicked();
                    }
                    reportEvent(activity, "ckads", obvaDexAd, dataBean, "",
                            "", slotName, extraInfo);
                    if (obvaDexAd != null) {
                        BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "ckads", "");
                    }
                }

                // These three events are only logged and produce neither reports nor listener
                // calls.
                @Override
                public void onADLeftApplication() {
                    AdLogger.debug("GDT banner onADLeftApplication: ");
                }

                @Override
                public void onADOpenOverlay() {
                    AdLogger.debug("GDT banner onADOpenOverlay: ");
                }

                @Override
                public void onADCloseOverlay() {
                    AdLogger.debug("GDT banner onADCloseOverlay: ");
                }
            });
            bannerView.setRefresh(0);
            bannerView.loadAD();
            // radac is recorded as soon as the load is issued, before any success or failure
            // callback.
            reportEvent(activity, "radac", obvaDexAd, dataBean, "", "", slotName, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "radac", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The full stack trace becomes the error message for both the callback and the
            // reports.
            String error = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.error("GDTBanner Exception: " + error);
            //通知业务错误信息
            try {
                if (transferCallBack != null) {
                    transferCallBack.onErrorBanner(dataList
                            , position, 100033, error, slotName, obvaDexAd.getPositionid());
                }
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
            reportEvent(activity, "rade", obvaDexAd, dataBean, "100033", error, slotName, extraInfo);
            // A second event, adep, records the exception with no ad or entry attached.
            reportEvent(activity, "adep", null, null, "100033", error, slotName, extraInfo);
            // obvaDexAd may still be unset when setup fails early, so the BI report is skipped in
            // that case.
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：广点通Banner", slotName, obvaDexAd.getPositionid(), "rade", "异常信息：" + error);
            }

        }
    }
}
