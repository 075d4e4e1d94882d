/*
 * Turns every ad request into a dispatch of NativeAdLoaderEvent, whose new instance receives an
 * Object array of context, ad parameters and listener. The two preload methods also save the
 * activity and ad parameters in fields and add this as a fourth element, so the loaders can tie
 * results to this object. The show methods then look this object up in AdConfig channel maps,
 * which this class only reads, and call the matching channel's singleton loader with the saved
 * state. A show call therefore depends on a preload made earlier on the same DnAdNative.
 */
package com.obvadex.b.start;

import android.app.Activity;
import android.content.Context;

import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.core.fullscreen.KsFullScreenLoader;
import com.obvadex.core.fullscreen.TtFullScreenLoader;
import com.obvadex.core.reward.ObvaDexRewardLoader;
import com.obvadex.core.reward.GdtRewardLoader;
import com.obvadex.core.reward.KsRewardLoader;
import com.obvadex.core.reward.MtgRewardLoader;
import com.obvadex.core.reward.OptGdtRewardLoader;
import com.obvadex.core.reward.OptTtRewardLoader;
import com.obvadex.core.reward.SigMobRewardLoader;
import com.obvadex.core.reward.TtRewardLoader;
import com.obvadex.ad.config.AdConfig;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.core.engine.NativeAdLoaderEvent;

/**
 * <pre>
 *     desc   : 广告加载与展示的入口
 * </pre>
 */
public class DnAdNative implements ObvaDexAdNative {

    /**
     * Cleared by each preload before it dispatches; isLoadReady does not read it and checks
     * DnGlobal.preLoadChannelMap instead.
     */
    public boolean isPreLoadSuccess = false;
    public boolean isHavePlay = false;
    /**
     * Shared by both preload kinds, so whichever preload ran last decides the activity and ad
     * parameters that the show methods pass on.
     */
    public ObvaDexAD obvaDexAD;
    public Activity activity;
    public boolean isUserOnError = false;

    @Override
    public void onCreateRewardAd(Context activity, ObvaDexAD ad
            , ObvaDexAdNative.RewardVideoAdListener rewardAdCacheListener) {
        AdLogger.log("RewardAd:" + System.currentTimeMillis());
        // All create methods dispatch the same event class with a three-element array in the order
        // context, ad, listener; only the listener's type differs between them.
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, rewardAdCacheListener});
    }

    @Override
    public void onCreateAdInformation(Context context, ObvaDexAD ad
            , ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener) {
        AdLogger.log("FeedAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{context, ad, obvaDexNativesListener});
    }

    @Override
    public void loadTemplateAd(Activity activity, ObvaDexAD ad
            , ObvaDexAdNative.ObvaDexExpressTemplateListener obvaDexExpressTemplateListener) {
        AdLogger.log("Multi-TemplateAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, obvaDexExpressTemplateListener});
    }

    @Override
    public void onCreatTemplateAd(Activity activity, ObvaDexAD ad
            , ObvaDexAdNative.ObvaDexTemplateListener obvaDexTemplateListener) {
        AdLogger.log("TemplateAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, obvaDexTemplateListener});
    }

    @Override
    public void onCreateAdSplash(Activity activity, ObvaDexAD ad
            , SplashListener splashListener) {
        AdLogger.log("SplashAd :" + System.currentTimeMillis());
        // Splash, interstitial and banner requests keep no state on this object; later events
        // reach the caller only through the listener passed in.
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, splashListener});
    }

    @Override
    public void onCreateInterstitial(Activity activity, ObvaDexAD ad
            , ObvadexInterstitialADListener obvadexInterstitialADListener) {
        AdLogger.log("InterstitialAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, obvadexInterstitialADListener});
    }

    @Override
    public void onCreateBanner(Activity activity, ObvaDexAD ad
            , ObvaDexBannerADListener obvaDexBannerADListener) {
        AdLogger.log("BannerAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, ad, obvaDexBannerADListener});
    }

    @Override
    public void preLoadFullScreenVideoAd(Activity activity, ObvaDexAD obvaDexAD
            , ObvaDexAdNative.FullSreenVideoListener fullSreenVideoAdListener) {
        // The fields are written before dispatching because the dispatcher runs the event inline
        // on this thread, and the fourth array element hands this object, with these fields
        // already set, to the loader.
        this.obvaDexAD = obvaDexAD;
        this.activity = activity;
        isPreLoadSuccess = false;
        AdLogger.log("LoadFullScreenVideoAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, obvaDexAD, fullSreenVideoAdListener, this});
    }

    @Override
    public void preLoadRewardAd(Activity activity, ObvaDexAD obvaDexAD
            , ObvaDexAdNative.RewardVideoAdCacheListener rewardVideoAdListener) {
        this.obvaDexAD = obvaDexAD;
        this.activity = activity;
        isPreLoadSuccess = false;
        AdLogger.log("LoadRewardAd:" + System.currentTimeMillis());
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, obvaDexAD, rewardVideoAdListener, this});
    }

    @Override
    public void showFullScreenVideo() {
        AdLogger.log("showFullScreenVideo");
        // fullScreenChannelMap is keyed by ObvaDexAdNative instance, with a channel name as value.
        // A null or empty map logs a warning. A map without this instance does nothing and logs
        // nothing.
        if (null != AdConfig.fullScreenChannelMap && AdConfig.fullScreenChannelMap.size() > 0) {
            // DnAdNative overrides neither equals nor hashCode, so only this exact object matches
            // a key; another DnAdNative preloaded with the same ad parameters does not.
            if (AdConfig.fullScreenChannelMap.containsKey((ObvaDexAdNative) DnAdNative.this)) {
                String channel = AdConfig.fullScreenChannelMap.get((ObvaDexAdNative) DnAdNative.this);
                // Channel names map to an index and the index to a loader; the match is exact and
                // case-sensitive, so for example "KSFullScreen" gives 1 and KsFullScreenLoader,
                // while any other name keeps -1 and reaches the warning.
                int index = -1;
                // A switch on a String throws NullPointerException if the map holds null for this
                // key.
                switch (channel) {
                    case "TTFullScreen":
                        index = 0;
                        break;
                    case "KSFullScreen":
                        index = 1;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        // Full-screen loaders receive the activity and this, not obvaDexAD.
                        TtFullScreenLoader.getInstance().show(activity, DnAdNative.this);
                        break;
                    case 1:
                        KsFullScreenLoader.getInstance().show(activity, DnAdNative.this);
                        break;
                    default:
                        AdLogger.warn("多牛SDK暂时没有此联盟渠道！");
                        break;
                }
            }
        } else {
            // Reached only when the whole map is null or empty, not when it merely lacks this
            // object.
            AdLogger.warn("请在SDK的onADLoad之后调用激励视频OnShow的方法");
        }
    }


    @Override
    public void showRewardAd() {
        AdLogger.log("showRewardAd:" + System.currentTimeMillis());
        // Same two-level check as showFullScreenVideo, but a map that lacks this object logs a
        // message instead of doing nothing.
        if (null != AdConfig.rewardChannelMap && AdConfig.rewardChannelMap.size() > 0) {
            if (AdConfig.rewardChannelMap.containsKey((ObvaDexAdNative) DnAdNative.this)) {
                AdLogger.log(true, "缓存激励视频成功且包含当前的广告位");
                String channel = AdConfig.rewardChannelMap.get((ObvaDexAdNative) DnAdNative.this);
                int index = -1;
                // For example "OptTT" gives index 3 and OptTtRewardLoader; a new channel name
                // needs a case here and a matching case in the second switch, or it ends at the
                // warning.
                switch (channel) {
                    case "TT":
                        index = 0;
                        break;
                    case "GDT":
                        index = 1;
                        break;
                    case "OptGDT":
                        index = 2;
                        break;
                    case "OptTT":
                        index = 3;
                        break;
                    case "ObvaDex":
                        index = 4;
                        break;
                    case "KS":
                        index = 5;
                        break;
                    case "SigMob":
                        index = 6;
                        break;
                    case "MTG":
                        index = 7;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        // Each reward loader gets the activity and obvaDexAD stored by the last
                        // preLoadRewardAd.
                        TtRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 1:
                        GdtRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 2:
                        OptGdtRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 3:
                        OptTtRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 4:
                        ObvaDexRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 5:
                        KsRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 6:
                        SigMobRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    case 7:
                        MtgRewardLoader.getInstance().show(activity, obvaDexAD, DnAdNative.this);
                        break;
                    default:
                        AdLogger.warn("多牛SDK暂时没有此联盟渠道！");
                        break;
                }
            } else {
                // Reached when the map has entries but none for this object; no loader is called.
                AdLogger.log(true, "缓存激励视频失败且不包含当前的广告位");
            }
        } else {
            AdLogger.warn("请在SDK的onADLoad之后调用激励视频OnShow的方法");
        }
    }

    @Override
    public boolean isLoadReady() {
        // True only when preLoadChannelMap holds Boolean true for this object; the null test comes
        // first because unboxing a missing entry would throw, and a stored false or null both give
        // false.
        return DnGlobal.getInstance().preLoadChannelMap.get((ObvaDexAdNative) DnAdNative.this) != null && DnGlobal.getInstance().preLoadChannelMap.get((ObvaDexAdNative) DnAdNative.this);
    }

    @Override
    public void loadDrawFeedAd(Activity activity, ObvaDexAD obvaDexAD, DrawFeedAdListener drawFeedAdListener) {
        AdLogger.log("DrawFeedAd:" + System.currentTimeMillis());
        // Passes ad parameters and listener but, unlike the preloads, neither stores them nor adds
        // this, so no later call on this object depends on it.
        ObvaDexDispatcher.dispatcher(NativeAdLoaderEvent.class, new Object[]{activity, obvaDexAD, drawFeedAdListener});
    }
}
