/*
 * Runs one waterfall entry for draw ads on the KS SDK. It unpacks the positional array,
 * initialises the SDK with the entry's app id when that has not been done yet, asks for the
 * requested number of draw ads at the entry's position id, and wraps each ad in a
 * KsExpressDrawFeedAd. Success goes straight to the app's listener. An error from the SDK, or
 * anything thrown during setup, goes to the transfer callback so the engine tries the next entry.
 * Each outcome is also reported as a tracking event.
 */
package com.obvadex.core.draw;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The KS draw feed task (DnAdNative.loadDrawFeedAd; engine family draw, ad_from 16, with the list
 * array {activity, ObvaDexAD, list, DrawFeedAdListener, index, DnAdTransferCallBack, reqId}): loads
 * ObvaDexAD.count draw ads and hands them to the listener as mediaType 16; a failure moves the
 * waterfall on.
 */
public class KsDrawFeedLoader extends BaseAdTask {

    private Activity activity;
    private ObvaDexAD ad;
    private List<NewAdInfo.DataBean> list;
    private NewAdInfo.DataBean data;
    private ObvaDexAdNative.DrawFeedAdListener listener;
    private int index;
    private DnAdTransferCallBack transferCallBack;
    private String reqId;

    @Override
    public void excute(String msg, Object params) {
        // Anything thrown here, such as a wrong element type in the array or a position id that is
        // not a number, ends up as the SDKKSDRAWEXP failure below.
        try {
            Object[] p = (Object[]) params;
            activity = (Activity) p[0];
            ad = (ObvaDexAD) p[1];
            list = (List<NewAdInfo.DataBean>) p[2];
            listener = (ObvaDexAdNative.DrawFeedAdListener) p[3];
            index = (int) p[4];
            transferCallBack = (DnAdTransferCallBack) p[5];
            reqId = (String) p[6];
            // This task's entry is the index-th one in the shared list; index is passed back on
            // failure so the engine resumes at index + 1.
            data = list.get(index);
            if (!AdSdkInitializer.getInstance().initialized) {
                AdSdkInitializer.getInstance().init(activity, data.getUnionInfo().getAppId());
            }
            // The position id must parse as a decimal long; a count of 0 or less asks for one ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(data.getUnionInfo().getPositionId()))
                    .adNum(Math.max(1, ad.getCount())).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String message) {
                    transferCallBack.onErrorRewardVideo(list, index, code, message, reqId, ad.getPositionid());
                    reportEvent(activity, "rade", ad, data, code + "", message, reqId, data.getExtra_info());
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> ads) {
                    List<ObvaDexExpressDrawFeedAd> drawAds = new ArrayList<>();
                    for (KsDrawAd ksAd : ads) {
                        drawAds.add(new KsExpressDrawFeedAd(activity, ksAd, ad, data, reqId));
                    }
                    // All ads of one load are handed over in a single call, and an empty result is
                    // still delivered as a load.
                    listener.onDrawFeedAdLoad(drawAds, 16);
                    reportEvent(activity, "rads", ad, data, "", "", reqId, data.getExtra_info());
                }
            });
            // radac is reported as soon as the load has been started, before either SDK callback
            // runs; rade and rads then mark failure and success.
            reportEvent(activity, "radac", ad, data, "", "", reqId, data.getExtra_info());
        } catch (Throwable e) {
            String error = ThrowableUtil.getStackTraceString(e);
            transferCallBack.onErrorRewardVideo(list, index, DnCMInfo.AdErrorCode.SDKKSDRAWEXP, error, reqId, ad.getPositionid());
            // A setup failure records two events: rade for this entry and adep without ad data,
            // both carrying the stack trace.
            reportEvent(activity, "rade", ad, data, DnCMInfo.AdErrorCode.SDKKSDRAWEXP + "", error, reqId, "");
            reportEvent(activity, "adep", null, null, DnCMInfo.AdErrorCode.SDKKSDRAWEXP + "", error, reqId, "");
        }
    }
}
