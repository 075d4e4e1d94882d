/*
 * Shows one interstitial ad for a chosen entry of a mediation ad list. When the entry's union info
 * carries an app key it shows the ad through InterDialog; otherwise it uses the GDT SDK's
 * UnifiedInterstitialAD. excute unpacks its argument array into public fields, and the anonymous
 * callbacks of both paths read those fields later, so a second excute on the same instance
 * overwrites what earlier callbacks see. Each callback forwards to the optional interstitial
 * listener and sends a tagged event through reportEvent, plus BiReporter when the ObvaDexAD is
 * present. Failures from the SDK, the dialog or excute itself go to the transfer callback together
 * with the list and position.
 */
package com.obvadex.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.dialog.InterDialog;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.BiReporter;
import com.obvadex.ad.utils.ResUtil;
import com.obvadex.ad.util.ThrowableUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks capture this instance rather than copies of the fields, so they read the values
 * from the most recent excute call.
 */
public class GdtInterstitial extends BaseAdTask {
    /**
     * Replaced in excute by the caller's list. It and position are handed back unchanged to the
     * transfer callback on every error path.
     */
    public List<NewAdInfo.DataBean> adList = new ArrayList<>();
    public int position;
    public DnAdTransferCallBack transferCallBack;
    public Object[] params;
    public UnifiedInterstitialAD gdtAd;

    /**
     * Placement id of the ObvaDexAD, used for the BI reports and for the exception-path callback,
     * while code_id is the union placement id given to the dialog or SDK.
     */
    public String positionId = "";

    public String code_id = "";
    /**
     * A non-empty value selects the dialog path in excute.
     */
    public String appKey = "";
    public String appId = "";
    public ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adData;
    public String sourceTag;
    public String extraInfo = "";

    /**
     * adInfo must be an Object[] of Activity, ObvaDexAD, ad list, listener, Integer position,
     * transfer callback and source tag, in that order. A short array or a wrong type throws, and
     * the outer catch reports it as 100039.
     */
    @Override
    public void excute(String operationType, Object adInfo) {
        AdLogger.log("excute: ShowGDTInterstitial:" + System.currentTimeMillis());
        try {
            params = (Object[]) adInfo;
            activity = (Activity) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            adListener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
            // Unboxes an Integer, so a null element throws NullPointerException, which the outer
            // catch reports.
            position = (int) params[4];
            transferCallBack = (DnAdTransferCallBack) params[5];
            sourceTag = (String) params[6];
            // A position outside the list throws IndexOutOfBoundsException here, before extraInfo
            // and positionId are set. The catch block then reports them with their earlier values,
            // which are empty on a first call.
            adData = adList.get(position);
            extraInfo = adData.getExtra_info();

            // getUnionInfo() is called three times. A null result throws on this first call and
            // ends in the outer catch.
            appId = adData.getUnionInfo().getAppId();


            positionId = obvaDexAd.getPositionid();
            code_id = adData.getUnionInfo().getPositionId();
            appKey = adData.getUnionInfo().getAppKey();

            // With an app key the ad is shown in the own dialog, otherwise through the GDT SDK
            if (!TextUtils.isEmpty(appKey)) {
                // The style id resolved from obvadex_ad_dialog is passed to InterDialog as its
                // style.
                int adStyle = ResUtil.getStyleId("obvadex_ad_dialog", activity);
                // The dialog receives appId and code_id and reports back through this callback.
                // onSuccess is left empty, so only the other five events reach the listener and
                // the reports.
                InterDialog interDialog = new InterDialog(activity, adStyle, appId, code_id, new DnInterDialogCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    // Every dialog event follows the same order: log, forward to adListener when
                    // set, reportEvent with its tag, then BiReporter when obvaDexAd is set. Clicks
                    // use the ckads tag.
                    @Override
                    public void onADClicked() {
                        AdLogger.log("gdt inter onADClicked");
                        if (adListener != null) {
                            adListener.onADClicked();
                        }
                        //通知渠道上报
                        reportEvent(activity, "ckads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "ckads", "");
                        }
                    }

                    @Override
                    public void onADClosed() {
                        AdLogger.log("GDT inter  onADClosed!");
                        if (adListener != null) {
                            adListener.onADClosed();
                        }
                        //通知渠道上报
                        reportEvent(activity, "adclose", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "adclose", "");
                        }
                    }

                    // The dialog's own errCode goes both to the transfer callback and to the
                    // report, turned into a string by concatenation; for example 7 becomes "7",
                    // and a null errMsg becomes "null".
                    @Override
                    public void onADError(int errCode, String errMsg) {
                        AdLogger.log("gdt inter onNoAD: " + errMsg);
                        try {
                            // obvaDexAd.getPositionid() sits inside this try because obvaDexAd may
                            // be null. That skips the transfer callback, but the event reports
                            // below still run.
                            if (transferCallBack != null) {
                                transferCallBack.onErrorInterstitial(adList, position, errCode, errMsg,
                                        sourceTag, obvaDexAd.getPositionid());
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        //通知渠道上报
                        reportEvent(activity, "rade", obvaDexAd, adData, errCode + "", errMsg + "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏错误", sourceTag, positionId, "rade", "错误信息：" + errMsg);
                        }
                    }

                    @Override
                    public void onADExposure() {
                        AdLogger.log("gdt inter onADExposure");
                        if (adListener != null) {
                            adListener.onADExposure();
                        }
                        //通知渠道上报
                        reportEvent(activity, "exads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "exads", "");
                        }
                    }

                    // onShow sends showAd and the rads tag, the same pair the SDK path sends from
                    // onADReceive.
                    @Override
                    public void onShow() {
                        AdLogger.log("gdt inter onShow: ");
                        if (adListener != null) {
                            adListener.showAd();
                        }
                        //通知渠道上报
                        reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "rads", "");
                        }
                    }
                });
                // Showing the dialog does not wait for its events; they arrive later through the
                // callback above.
                interDialog.show();
            } else {
                // Runs on every excute that takes this path, before the ad object is built and
                // loaded.
                GDTADManager.getInstance().initWith(activity, appId);
                // The constructor result is stored in gdtAd before loadAD runs, which lets
                // onADReceive find it non-null and show it.
                gdtAd = new UnifiedInterstitialAD(activity, code_id, new UnifiedInterstitialADListener() {


                    @Override
                    public void onADReceive() {
                        AdLogger.log("gdt inter onADReceive: ");
                        if (gdtAd != null) {
                            // The global gdtInstiMask flag picks the display mode: false shows the
                            // ad as a popup window, true calls show().
                            boolean hasLightingLayout = DnGlobal.getInstance().gdtInstiMask;
                            if (!hasLightingLayout) {
                                gdtAd.showAsPopupWindow();
                            } else {
                                gdtAd.show();
                            }

                        }
                        // showAd and the rads reports run whether or not gdtAd was shown above.
                        if (adListener != null) {
                            adListener.showAd();
                        }
                        //通知渠道上报
                        reportEvent(activity, "rads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "rads", "");
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        AdLogger.log("gdt inter onVideoCached: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        AdLogger.log("gdt inter onNoAD: " + adError.getErrorMsg());
                        try {
                            // The listener gets the SDK's numeric code, but the report below sends
                            // the fixed code 100017 with the SDK message. A null obvaDexAd throws
                            // inside this try and skips the listener call.
                            if (transferCallBack != null) {
                                transferCallBack.onErrorInterstitial(adList, position, adError.getErrorCode(), adError.getErrorMsg(),
                                        sourceTag, obvaDexAd.getPositionid());
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        //通知渠道上报
                        reportEvent(activity, "rade", obvaDexAd, adData, "100017", adError.getErrorMsg() + "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏错误", sourceTag, positionId, "rade", "错误信息：" + adError.getErrorMsg());
                        }
                    }

                    // Only logged, so this event reaches neither adListener nor the reports.
                    @Override
                    public void onADOpened() {
                        AdLogger.log("gdt  inter onAD Opened: ");

                    }

                    @Override
                    public void onADExposure() {
                        AdLogger.log("gdt inter onADExposure");
                        if (adListener != null) {
                            adListener.onADExposure();
                        }
                        //通知渠道上报
                        reportEvent(activity, "exads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "exads", "");
                        }
                    }

                    @Override
                    public void onADClicked() {
                        AdLogger.log("gdt inter onADClicked");
                        if (adListener != null) {
                            adListener.onADClicked();
                        }
                        //通知渠道上报
                        reportEvent(activity, "ckads", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "ckads", "");
                        }
                    }

                    // Only logged, like onADOpened and onVideoCached.
                    @Override
                    public void onADLeftApplication() {
                        AdLogger.log("GDT inter onADLeftApplication!");
                    }

                    @Override
                    public void onADClosed() {
                        AdLogger.log("GDT inter  onADClosed!");
                        if (adListener != null) {
                            adListener.onADClosed();
                        }
                        //通知渠道上报
                        reportEvent(activity, "adclose", obvaDexAd, adData, "", "", sourceTag, extraInfo);
                        if (obvaDexAd != null) {
                            BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "adclose", "");
                        }
                    }
                });
                // Nothing is displayed here. Display happens in onADReceive, and failures arrive
                // in onNoAD.
                gdtAd.loadAD();
            }
            // Sent once per excute on both paths, right after the dialog is shown or the load is
            // started. An exception earlier in the try skips it and jumps to the catch.
            reportEvent(activity, "radac", obvaDexAd, adData, "", "", sourceTag, extraInfo);
            if (obvaDexAd != null) {
                BiReporter.report("BI上报：广点通插屏", sourceTag, positionId, "radac", "");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The full stack trace text becomes the error message for the transfer callback and
            // both reports.
            String msg = ThrowableUtil.getStackTraceString(throwable);
            AdLogger.logError("GDTInterstital:" + msg);
            // Wrapped in its own try so that a failure inside the error reporting cannot leave
            // excute.
            try {
                if (transferCallBack != null) {
                    // This uses the positionId field, not obvaDexAd.getPositionid(), because
                    // obvaDexAd may be null or never assigned when the exception happens.
                    transferCallBack.onErrorInterstitial(adList, position, 100039,
                            msg, sourceTag, positionId);
                }
                // Two events go out, both with code 100039 and the trace. rade carries the ad and
                // its data, and adep carries null for both.
                reportEvent(activity, "rade", obvaDexAd, adData, "100039", msg, sourceTag, extraInfo);
                reportEvent(activity, "adep", null, null, "100039", msg, sourceTag, extraInfo);
                // Unlike the other BI reports, this one runs without an obvaDexAd null check and
                // uses positionId, which may still be empty or left over from an earlier call.
                BiReporter.report("BI上报：广点通插屏异常", sourceTag, positionId, "rade", "");
            } catch (Throwable tx) {
                tx.printStackTrace();
            }
        }

    }

}
