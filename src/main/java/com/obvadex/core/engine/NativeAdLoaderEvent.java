/*
 * Works out the ad family from the listener's interface, fetches the position's waterfall on a
 * background thread, and then does all stepping from the main thread. runEntry looks up a task
 * class by name in TASKS and dispatches it with a family-specific array that contains this object
 * as the failure callback; every onError method then calls runEntry(index + 1). The done flag, set
 * by finish, by a ZK splash load and by settle when it delivers, makes later runEntry and settle
 * calls return at once. Its fields hold the state of the request being served.
 */
package com.obvadex.core.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.ThrowableUtil;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdTransferCallBack;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.b.start.IEvent;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediation engine, dispatched by every DnAdNative load with {context or activity, ad,
 * listener[, DnAdNative]}. It fetches the position's waterfall from the ad config server, runs the
 * task that each entry's ad_from names with the positional array of the listener's family, and
 * moves down the list when a task reports a failure through DnAdTransferCallBack. When the list is
 * used up, the caller's listener gets the error. A reward or full-screen preload records the
 * channel whose video loaded, for DnAdNative's show methods and isLoadReady. The splash has no
 * task: the SDK's own network (ZK) shows it.
 */
public class NativeAdLoaderEvent implements IEvent, DnAdTransferCallBack {

    /**
     * Family names form the prefix of every TASKS key, so renaming one means renaming its keys
     * too.
     */
    static final String BANNER = "banner";
    static final String INTERSTITIAL = "interstitial";
    static final String TEMPLATE = "template";
    static final String EXPRESS = "express";
    static final String FEED = "feed";
    static final String REWARD = "reward";
    static final String REWARD_CACHE = "rewardCache";
    static final String FULL_SCREEN = "fullScreen";
    static final String DRAW = "draw";
    static final String SPLASH = "splash";
    /**
     * ad_from value of the SDK's own network; only the splash family treats it specially.
     */
    static final int ZK = 1;

    /**
     * Task class per "family:ad_from" (a "family:ad_from:renderVersion" entry wins over it).
     * ad_from: 1 ZK (the SDK's own network), 2 GDT, 3 TT through the OPT SDK, 4 Baidu, 5 JD,
     * 6 Sigmob, 7 Mintegral, 8 GDT through the OPT SDK, 16 KS.
     */
    static final Map<String, String> TASKS = new HashMap<>();
    /** Channel names of the reward preloads, per ad_from, as DnAdNative.showRewardAd reads them. */
    static final Map<Integer, String> REWARD_CHANNELS = new HashMap<>();
    /** The same for the full-screen preloads (DnAdNative.showFullScreenVideo). */
    static final Map<Integer, String> FULL_SCREEN_CHANNELS = new HashMap<>();

    static {
        // Only class names are stored, and Class.forName resolves them at run time, so a class
        // that is absent from the build just makes its entry be skipped with NO_CHANNEL.
        TASKS.put("banner:1", "com.obvadex.ad.banner.ZkBannerTask");
        TASKS.put("banner:2", "com.obvadex.ad.banner.GdtBannerAd");
        TASKS.put("banner:4", "com.obvadex.ad.banner.BaiduBannerTask");
        TASKS.put("banner:5", "com.obvadex.ad.banner.JdBannerAd");
        TASKS.put("interstitial:1", "com.obvadex.ad.gdt.ZkInterstitialHandler");
        TASKS.put("interstitial:2", "com.obvadex.ad.gdt.GdtInterstitial");
        TASKS.put("interstitial:3", "com.obvadex.ad.gdt.OptTtInterstitial");
        TASKS.put("interstitial:5", "com.obvadex.ad.gdt.JdInterstitialAdapter");
        TASKS.put("interstitial:8", "com.obvadex.ad.gdt.OptGdtInterstitial");
        TASKS.put("template:1", "com.obvadex.ad.gdt2template.ZkTemplateLoader");
        TASKS.put("template:2", "com.obvadex.ad.gdt2template.GdtTemplateAd");
        TASKS.put("template:2:2", "com.obvadex.ad.gdt2template.Gdt2TemplateAd");
        TASKS.put("template:5", "com.obvadex.ad.gdt2template.JdFeedTemplate");
        TASKS.put("template:16", "com.obvadex.ad.gdt2template.KsTemplateAdLoader");
        TASKS.put("express:1", "com.obvadex.ad.express.ZkTemplateAdLoader");
        TASKS.put("express:2", "com.obvadex.ad.express.GdtExpressTemplate");
        TASKS.put("express:16", "com.obvadex.ad.express.KsExpressTemplate");
        TASKS.put("feed:2", "com.obvadex.selfrender.feed.GdtFeedRenderAd");
        TASKS.put("feed:5", "com.obvadex.selfrender.feed.JdFeedRenderAd");
        TASKS.put("reward:1", "com.obvadex.rewardvideo.ZkRewardVideoTask");
        TASKS.put("reward:2", "com.obvadex.rewardvideo.GdtRewardVideoAdapter");
        TASKS.put("reward:3", "com.obvadex.rewardvideo.RewardVideoTask");
        TASKS.put("reward:6", "com.obvadex.rewardvideo.SigmobRewardVideo");
        TASKS.put("reward:7", "com.obvadex.rewardvideo.MintegralRewardVideo");
        TASKS.put("reward:8", "com.obvadex.rewardvideo.OptRewardVideo");
        TASKS.put("rewardCache:1", "com.obvadex.rewardvideo.ObvadexRewardVideoCache");
        TASKS.put("rewardCache:2", "com.obvadex.rewardvideo.GdtRewardVideoCache");
        TASKS.put("rewardCache:7", "com.obvadex.rewardvideo.MtgRewardVideoCache");
        TASKS.put("rewardCache:16", "com.obvadex.rewardvideo.KsRewardVideoCache");
        TASKS.put("fullScreen:16", "com.obvadex.core.fullscreen.KsFullScreenLoader");
        TASKS.put("draw:16", "com.obvadex.core.draw.KsDrawFeedLoader");
        // These keys cover every ad_from that has a rewardCache task (1, 2, 7, 16); in the
        // full-screen family only 16 has a task.
        REWARD_CHANNELS.put(1, "ObvaDex");
        REWARD_CHANNELS.put(2, "GDT");
        REWARD_CHANNELS.put(7, "MTG");
        REWARD_CHANNELS.put(16, "KS");
        FULL_SCREEN_CHANNELS.put(3, "TTFullScreen");
        FULL_SCREEN_CHANNELS.put(16, "KSFullScreen");
    }

    /**
     * The fetch thread posts here, so the list is set and the first task starts on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private ObvaDexAD ad;
    /**
     * Kept as Object; its runtime interface decides the family and which callback finish uses.
     */
    private Object listener;
    /**
     * Present only when the caller passed a fourth element; the preload wrappers use it as the key
     * of their maps.
     */
    private ObvaDexAdNative adNative;
    private String family;
    /**
     * The server's waterfall in order; index is the entry being tried now.
     */
    private List<NewAdInfo.DataBean> list;
    private int index;
    private boolean done;
    /** Multi-ad families (express, feed): the ads loaded and the number failed for the current entry. */
    private final List<Object> loaded = new ArrayList<>();
    /**
     * Sum of the counts from failure callbacks, since one failure callback can cover several ads.
     */
    private int failed;

    @Override
    public void excute(String msg, Object obj) {
        Object[] args = (Object[]) obj;
        context = (Context) args[0];
        ad = (ObvaDexAD) args[1];
        listener = args[2];
        // The array's length tells preload calls, which pass the DnAdNative, from plain loads.
        adNative = args.length > 3 ? (ObvaDexAdNative) args[3] : null;
        family = familyOf(listener);
        // A listener of no known interface ends the request at once with NO_CHANNEL, without any
        // network request.
        if (family == null) {
            finish(DnCMInfo.AdErrorCode.NO_CHANNEL, DnCMInfo.AdErrorMsg.SDK_NOCHANNEL);
            return;
        }
        final String positionId = ad.getPositionid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                NewAdInfo info = null;
                String error = DnCMInfo.AdErrorMsg.SDK_SERVERDATA_NULL;
                try {
                    // The position id is URL-encoded so that characters such as & or spaces stay
                    // inside one query value; the JSON is parsed straight into NewAdInfo.
                    info = new Gson().fromJson(AdSdkInitializer.get(AdSdkInitializer.serverUrl
                            + "/ad/position?positionId=" + URLEncoder.encode(positionId, "UTF-8")), NewAdInfo.class);
                } catch (Throwable e) {
                    AdLogger.error("waterfall " + positionId + ": " + ThrowableUtil.getStackTraceString(e));
                    // A network or parse failure changes the message the caller gets; an answer
                    // that parses but has no data keeps SDK_SERVERDATA_NULL.
                    error = DnCMInfo.AdErrorMsg.NETWORDFAIL;
                }
                final List<NewAdInfo.DataBean> data = info == null ? null : info.getData();
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.isEmpty()) {
                            finish(DnCMInfo.AdErrorCode.NO_AD, message);
                        } else {
                            list = data;
                            runEntry(0, DnCMInfo.AdErrorCode.NO_AD, DnCMInfo.AdErrorMsg.SDK_NOAD);
                        }
                    }
                });
            }
        }).start();
    }

    private static String familyOf(Object listener) {
        if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) return BANNER;
        if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) return INTERSTITIAL;
        if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) return TEMPLATE;
        if (listener instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) return EXPRESS;
        if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) return FEED;
        if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) return REWARD;
        if (listener instanceof ObvaDexAdNative.RewardVideoAdCacheListener) return REWARD_CACHE;
        if (listener instanceof ObvaDexAdNative.FullSreenVideoListener) return FULL_SCREEN;
        if (listener instanceof ObvaDexAdNative.SplashListener) return SPLASH;
        if (listener instanceof ObvaDexAdNative.DrawFeedAdListener) return DRAW;
        return null;
    }

    /** Runs the task of entry i, or ends with the caller's error (code, msg) when the list is used up. */
    private void runEntry(int i, int code, String msg) {
        // A failure callback that arrives after the request has ended cannot restart the
        // waterfall.
        if (done) return;
        // The code and message passed in are those of the last failure, so they become the
        // caller's error once the list is used up.
        if (i >= list.size()) {
            finish(code, msg);
            return;
        }
        index = i;
        // Reset for each entry so that settle counts only the ads of the entry now loading.
        loaded.clear();
        failed = 0;
        NewAdInfo.DataBean bean = list.get(i);
        // The ZK splash skips TASKS and the dispatcher entirely.
        if (SPLASH.equals(family) && bean.getAd_from() == ZK) {
            zkSplash(bean, i);
            return;
        }
        String key = family + ":" + bean.getAd_from();
        // Example: family template, ad_from 2 and renderVersion 2 give the key template:2, and the
        // template:2:2 class is looked up first; any other renderVersion falls back to the
        // template:2 class.
        String name = bean.getUnionInfo() == null ? null : TASKS.get(key + ":" + bean.getUnionInfo().getRenderVersion());
        Class<?> task = null;
        try {
            // Class.forName(null) throws, so a key with no entry lands in the catch and is skipped
            // just like a missing class.
            task = Class.forName(name != null ? name : TASKS.get(key));
        } catch (Throwable e) {
            AdLogger.warn(DnCMInfo.AdErrorMsg.SDK_NOCHANNEL + " " + key);
        }
        if (task == null) {
            // Each skipped entry recurses once more on the main thread; a list made up only of
            // unknown entries ends with NO_CHANNEL.
            runEntry(i + 1, DnCMInfo.AdErrorCode.NO_CHANNEL, DnCMInfo.AdErrorMsg.SDK_NOCHANNEL);
            return;
        }
        // The task receives this object as its DnAdTransferCallBack and reports failure through
        // one of the onError methods below.
        ObvaDexDispatcher.dispatcher(task, params(bean, i));
    }

    /** The positional array each task family reads. */
    private Object[] params(NewAdInfo.DataBean bean, int i) {
        String reqId = bean.getReqid();
        // A count of 0 or less asks for one ad; settle uses the same threshold.
        int count = Math.max(1, ad.getCount());
        // renderType is 0 when the entry carries no union info.
        int renderType = bean.getUnionInfo() == null ? 0 : bean.getUnionInfo().getRenderType();
        switch (family) {
            case TEMPLATE:
                // Template tasks get the whole list and the index, with the caller's listener in
                // sixth place.
                return new Object[]{context, ad, list, this, i, listener, reqId};
            case EXPRESS:
                // Express and feed tasks get only their own entry and report each ad back here so
                // that settle can gather them; feed passes null where express passes the caller's
                // listener.
                return new Object[]{context, ad, bean, this, renderType, listener, reqId, count};
            case FEED:
                return new Object[]{context, ad, bean, this, renderType, null, reqId, count};
            case REWARD_CACHE:
                // The caller's listener is wrapped so that a load records this entry's channel
                // against adNative.
                return new Object[]{context, ad, list, new CacheListener((ObvaDexAdNative.RewardVideoAdCacheListener) listener,
                        REWARD_CHANNELS.get(bean.getAd_from())), i, this, reqId, adNative};
            case FULL_SCREEN:
                return new Object[]{context, ad, list, new FullScreenListener((ObvaDexAdNative.FullSreenVideoListener) listener,
                        FULL_SCREEN_CHANNELS.get(bean.getAd_from())), i, this, reqId, adNative};
            default: // banner, interstitial, reward, draw
                // Banner, interstitial, reward and draw share this layout, the one
                // KsDrawFeedLoader reads: the listener fourth, this object sixth, reqId seventh.
                return new Object[]{context, ad, list, listener, i, this, reqId};
        }
    }

    /** Loads the ZK splash into the caller's view and shows it once loaded; a failure moves on. */
    private void zkSplash(NewAdInfo.DataBean bean, final int i) {
        final ObvaDexAdNative.SplashListener splash = (ObvaDexAdNative.SplashListener) listener;
        final ZKAdNative zk = ZKAdManagerHolder.get().createZKAdNative();
        // ZK draws the splash into the container and skip views carried by the ObvaDexAD.
        ZkAdRequest request = new ZkAdRequest.Builder().setPositionId(bean.getUnionInfo().getPositionId())
                .setView(ad.getView()).setSkipView(ad.getSkipView()).build();
        // The splash needs the context passed in to be an Activity.
        zk.loadSplashAd((Activity) context, request, new SplashAdListener() {
            @Override
            public void onAdLoadSuccess() {
                // done is set before anything is shown, so no later failure callback can move the
                // waterfall on past a shown splash.
                done = true;
                splash.onShow();
                zk.showSplashAd();
            }

            @Override
            public void onAdLoadFail(String msg) {
                // A failure without a code is passed on as NO_AD in case this is the last entry.
                runEntry(i + 1, DnCMInfo.AdErrorCode.NO_AD, msg);
            }

            @Override
            public void onAdError(int code, String msg) {
                runEntry(i + 1, code, msg);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdExposed() {
                // The caller's onPresent follows ZK's exposure event; ZK's onAdShow is ignored.
                splash.onPresent();
            }

            @Override
            public void onAdClicked() {
                splash.onClicked();
            }

            @Override
            public void onAdDismissed() {
                splash.onADDismissed();
            }

            @Override
            public void onSkip() {
                // A skip and a normal close both end in onADDismissed, so the caller treats them
                // the same.
                splash.onADDismissed();
            }
        });
    }

    /** Ends the request with the caller's error. */
    private void finish(int code, String msg) {
        // done is set before calling out, so runEntry and settle ignore any callback that arrives
        // afterwards.
        done = true;
        // Banner, interstitial, template, express, feed and splash listeners get only the message;
        // reward, reward cache, full-screen and draw listeners also get the code.
        if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
            ((ObvaDexAdNative.ObvaDexBannerADListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
            ((ObvaDexAdNative.ObvadexInterstitialADListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
            ((ObvaDexAdNative.ObvaDexTemplateListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) {
            ((ObvaDexAdNative.ObvaDexExpressTemplateListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
            ((ObvaDexAdNative.ObvaDexNativesListener) listener).OnFailed(msg);
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
            ((ObvaDexAdNative.RewardVideoAdListener) listener).onError(code, msg);
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
            ((ObvaDexAdNative.RewardVideoAdCacheListener) listener).onError(code, msg);
        } else if (listener instanceof ObvaDexAdNative.SplashListener) {
            ((ObvaDexAdNative.SplashListener) listener).onNoAD(msg);
        } else if (listener instanceof ObvaDexAdNative.FullSreenVideoListener) {
            ((ObvaDexAdNative.FullSreenVideoListener) listener).onError(code, msg);
        } else if (listener instanceof ObvaDexAdNative.DrawFeedAdListener) {
            ((ObvaDexAdNative.DrawFeedAdListener) listener).onError(code, msg);
        }
    }

    @Override
    public void onErrorBanner(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId) {
        // Each failure callback resumes at the entry after the failed one and passes its code and
        // message along as the possible final error.
        runEntry(index + 1, code, msg);
    }

    @Override
    public void onErrorInterstitial(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId) {
        runEntry(index + 1, code, msg);
    }

    @Override
    public void onErrorRewardVideo(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId) {
        runEntry(index + 1, code, msg);
    }

    @Override
    public void onErrorSplash(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId) {
        runEntry(index + 1, code, msg);
    }

    @Override
    public void onErrorRewardVideoCache(List<NewAdInfo.DataBean> list, int index, int code, String msg, String reqId, String positionId,
                                        ObvaDexAdNative.RewardVideoAdCacheListener listener, ObvaDexAdNative adNative) {
        // The listener and adNative passed back are ignored; the next entry is built from this
        // object's own fields.
        runEntry(index + 1, code, msg);
    }

    @Override
    public void onErrorTemplate(List<NewAdInfo.DataBean> list, int index, String msg, String reqId, String positionId) {
        // Template failures carry no code, so NO_AD stands in as the code.
        runEntry(index + 1, DnCMInfo.AdErrorCode.NO_AD, msg);
    }

    @Override
    public void onTemplateExpressScuccess(ObvaDexNativeExpressAd ad) {
        loaded.add(ad);
        settle(DnCMInfo.AdErrorMsg.SDK_NOAD);
    }

    @Override
    public void onTemplateExpressError(int count, String msg) {
        // count is how many ads the failure covers. Example: with 3 asked, one load followed by a
        // failure of count 2 gives 1 + 2 = 3, and settle delivers the one ad.
        failed += count;
        settle(msg);
    }

    @Override
    public void onFeedScuccess(ObvaDexAdNativeData data) {
        loaded.add(data);
        settle(DnCMInfo.AdErrorMsg.SDK_NOAD);
    }

    @Override
    public void onFeedError(int count, String msg) {
        failed += count;
        settle(msg);
    }

    /**
     * A multi-ad entry is settled once every ad asked for has loaded or failed: the caller gets the
     * ads loaded, or, when none loaded, the next entry is tried.
     */
    @SuppressWarnings("unchecked")
    private void settle(String msg) {
        // Returns until loads plus failures reach the number asked for; a count of 0 settles after
        // the first event.
        if (done || loaded.size() + failed < Math.max(1, ad.getCount())) return;
        if (loaded.isEmpty()) {
            // This is reached only when every ad asked for failed; the message of the last event
            // goes on.
            runEntry(index + 1, DnCMInfo.AdErrorCode.NO_AD, msg);
            return;
        }
        done = true;
        // The caller gets its own copy of the list, not the per-entry buffer that runEntry clears.
        List ads = new ArrayList<>(loaded);
        // Feed gets Success; every other family reaching here is cast to the express listener.
        if (FEED.equals(family)) {
            ((ObvaDexAdNative.ObvaDexNativesListener) listener).Success(ads);
        } else {
            ((ObvaDexAdNative.ObvaDexExpressTemplateListener) listener).onADLoaded(ads);
        }
    }

    /** The caller's preload listener, recording the channel whose video loaded for this ad object. */
    private class CacheListener implements ObvaDexAdNative.RewardVideoAdCacheListener {
        /**
         * app is the caller's listener; each callback is forwarded to it after any recording.
         */
        private final ObvaDexAdNative.RewardVideoAdCacheListener app;
        private final String channel;

        CacheListener(ObvaDexAdNative.RewardVideoAdCacheListener app, String channel) {
            this.app = app;
            this.channel = channel;
        }

        @Override
        public void onADLoad() {
            // Keyed by the request's DnAdNative, so preloads on different objects keep separate
            // channels; the channel is recorded before the caller hears of the load.
            AdConfig.rewardChannelMap.put(adNative, channel);
            app.onADLoad();
        }

        @Override
        public void onVideoCached() {
            // The object's preload is marked as cached before the caller is told.
            DnGlobal.getInstance().preLoadChannelMap.put(adNative, true);
            app.onVideoCached();
        }

        @Override
        public void onAdClose() {
            app.onAdClose();
        }

        @Override
        public void onAdShow() {
            app.onAdShow();
        }

        @Override
        public void onAdVideoBarClick() {
            app.onAdVideoBarClick();
        }

        @Override
        public void onVideoComplete() {
            app.onVideoComplete();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            app.onRewardVerify(rewardVerify);
        }

        @Override
        public void onError(int code, String message) {
            // Errors that reach the caller here do not move the waterfall; only this class's
            // transfer callbacks do that.
            app.onError(code, message);
        }
    }

    /** The caller's full-screen preload listener, recording the channel whose video loaded. */
    private class FullScreenListener implements ObvaDexAdNative.FullSreenVideoListener {
        private final ObvaDexAdNative.FullSreenVideoListener app;
        private final String channel;

        FullScreenListener(ObvaDexAdNative.FullSreenVideoListener app, String channel) {
            this.app = app;
            this.channel = channel;
        }

        @Override
        public void onVideoLoad() {
            // Same recording as CacheListener, but in the full-screen maps.
            AdConfig.fullScreenChannelMap.put(adNative, channel);
            app.onVideoLoad();
        }

        @Override
        public void onVideoCached() {
            DnGlobal.getInstance().preLoadFSChannelMap.put(adNative, true);
            app.onVideoCached();
        }

        @Override
        public void onAdShow() {
            app.onAdShow();
        }

        @Override
        public void onVideoComplete() {
            app.onVideoComplete();
        }

        @Override
        public void onAdClick() {
            app.onAdClick();
        }

        @Override
        public void onAdClose() {
            app.onAdClose();
        }

        @Override
        public void onSkippedVideo() {
            app.onSkippedVideo();
        }

        @Override
        public void onError(int eCode, String msg) {
            app.onError(eCode, msg);
        }
    }
}
