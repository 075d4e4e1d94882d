/*
 * Loads one KS full-screen video for one step of a waterfall and plays it later. excute unpacks
 * the preload array into this instance's fields, sets up the KS SDK if needed and requests a
 * single ad. On load it files this instance in the static map under the DnAdNative. show removes
 * that entry and wires the video's events to the fields stored there, so it plays only after
 * onFullScreenVideoAdLoad and at most once per load.
 */
package com.obvadex.core.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.base.BaseAdTask;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The KS full-screen video, in two halves. As a task (engine family fullScreen, ad_from 16, with
 * the preload array {activity, ObvaDexAD, list, FullSreenVideoListener, index, DnAdTransferCallBack,
 * reqId, DnAdNative}) it loads a video without showing it and keeps it for that DnAdNative; a
 * failure moves the waterfall on. show (DnAdNative.showFullScreenVideo, channel "KSFullScreen")
 * plays it once, its events going to the preload's listener and to the tracking record.
 */
public class KsFullScreenLoader extends BaseAdTask {

    /**
     * Shared instance from getInstance; whichever instance runs excute is the one show later reads
     * back through the map.
     */
    private static final KsFullScreenLoader INSTANCE = new KsFullScreenLoader();
    /**
     * An entry exists only between a successful load and the next show for that DnAdNative; a
     * later load for the same key replaces it.
     */
    private static final Map<ObvaDexAdNative, KsFullScreenLoader> cached = new HashMap<>();

    private Activity activity;
    private ObvaDexAD ad;
    private List<NewAdInfo.DataBean> list;
    private NewAdInfo.DataBean data;
    private ObvaDexAdNative.FullSreenVideoListener listener;
    private int index;
    private DnAdTransferCallBack transferCallBack;
    private String reqId;
    /**
     * Set only in onFullScreenVideoAdLoad, so an instance found in cached always has a video.
     */
    private KsFullScreenVideoAd video;

    public static KsFullScreenLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void excute(String msg, Object params) {
        try {
            // Casts follow the array's fixed order; a wrong type, a null index or a short array
            // throws and ends in the catch below.
            Object[] p = (Object[]) params;
            activity = (Activity) p[0];
            ad = (ObvaDexAD) p[1];
            list = (List<NewAdInfo.DataBean>) p[2];
            listener = (ObvaDexAdNative.FullSreenVideoListener) p[3];
            index = (int) p[4];
            transferCallBack = (DnAdTransferCallBack) p[5];
            reqId = (String) p[6];
            final ObvaDexAdNative adNative = (ObvaDexAdNative) p[7];
            // index picks this step's config: index 2, for example, uses the third DataBean of the
            // list.
            data = list.get(index);
            // The SDK is initialised once, with the app id of the first config that reaches this
            // point.
            if (!AdSdkInitializer.getInstance().initialized) {
                AdSdkInitializer.getInstance().init(activity, data.getUnionInfo().getAppId());
            }
            // A non-numeric position id throws NumberFormatException, caught below; adNum(1) asks
            // for one ad, which is why only ads.get(0) is read.
            KsScene scene = new KsScene.Builder(Long.parseLong(data.getUnionInfo().getPositionId())).adNum(1).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Passing list and index back lets the transfer callback move the waterfall to
                    // the next entry.
                    transferCallBack.onErrorRewardVideo(list, index, code, message, reqId, ad.getPositionid());
                    reportEvent(activity, "rade", ad, data, code + "", message, reqId, data.getExtra_info());
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                    video = ads.get(0);
                    // Registering only here means show never finds an instance whose video has not
                    // loaded.
                    cached.put(adNative, KsFullScreenLoader.this);
                    listener.onVideoLoad();
                    listener.onVideoCached();
                    reportEvent(activity, "rads", ad, data, "", "", reqId, data.getExtra_info());
                }
            });
            // Logged as soon as the request is sent, before either callback runs.
            reportEvent(activity, "radac", ad, data, "", "", reqId, data.getExtra_info());
        } catch (Throwable t) {
            // Any exception during setup or the request becomes the KS full-screen exception code,
            // reported both to the waterfall and to tracking.
            String error = ThrowableUtil.getStackTraceString(t);
            transferCallBack.onErrorRewardVideo(list, index, DnCMInfo.AdErrorCode.SDKKSFSVIDEOEXP, error, reqId, ad.getPositionid());
            reportEvent(activity, "rade", ad, data, DnCMInfo.AdErrorCode.SDKKSFSVIDEOEXP + "", error, reqId, "");
            reportEvent(activity, "adep", null, null, DnCMInfo.AdErrorCode.SDKKSFSVIDEOEXP + "", error, reqId, "");
        }
    }

    /** Plays the video the last preload of adNative cached; it is then no longer ready. */
    public void show(Activity activity, ObvaDexAdNative adNative) {
        // remove rather than get, so a second show without a new load finds null and only logs a
        // warning.
        final KsFullScreenLoader preload = cached.remove(adNative);
        if (preload == null) {
            AdLogger.warn("KSFullScreen: " + DnCMInfo.AdErrorMsg.REWARDVIDEOSHOW);
            return;
        }
        // Marks this DnAdNative's full-screen preload as used in the global map.
        DnGlobal.getInstance().preLoadFSChannelMap.put(adNative, false);
        // Listener is attached before showFullScreenVideoAd, so events from playback reach it.
        preload.video.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                preload.listener.onAdClick();
                preload.report("ckads");
            }

            @Override
            public void onPageDismiss() {
                preload.listener.onAdClose();
                preload.report("adclose");
            }

            @Override
            public void onVideoPlayEnd() {
                preload.listener.onVideoComplete();
                preload.report("exadvs");
            }

            @Override
            public void onVideoPlayStart() {
                preload.listener.onAdShow();
                preload.report("exads");
            }

            // A skip goes to the app's listener only; no tracking event is sent.
            @Override
            public void onSkippedVideo() {
                preload.listener.onSkippedVideo();
            }
        });
        preload.video.showFullScreenVideoAd(activity);
    }

    /**
     * Runs on the preload instance, so every event carries the reqId and config of the request
     * that loaded the video.
     */
    private void report(String event) {
        reportEvent(activity, event, ad, data, "", "", reqId, data.getExtra_info());
    }
}
