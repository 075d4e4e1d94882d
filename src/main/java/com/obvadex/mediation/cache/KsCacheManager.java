/*
 * Loads one KS reward video ahead of display and shows it later, as a CacheManager for
 * KsRewardVideoAd. cache gets a Play from start and initialises the KS SDK with the app id if
 * needed. It then asks for one ad at the position and stores that ad in play.video before
 * reporting loaded; a load error goes to play.failed. play runs later with the stored ad, attaches
 * the interaction listener and then opens the ad.
 */
package com.obvadex.mediation.cache;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.util.AdSdkInitializer;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/** KS reward video preload (KsRewardVideoCache) and show (KsRewardLoader); see CacheManager. */
public class KsCacheManager extends CacheManager<KsRewardVideoAd> {

    private static final KsCacheManager INSTANCE = new KsCacheManager();

    public static KsCacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(Activity activity, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId, ObvaDexAdNative adNative,
                      ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        final Play<KsRewardVideoAd> play = start(activity, ad, data, reqId, adNative, listener, callBack);
        if (!AdSdkInitializer.getInstance().initialized) {
            AdSdkInitializer.getInstance().init(activity, data.getUnionInfo().getAppId());
        }
        // The position id must be numeric, since Long.parseLong throws on anything else before a
        // request is made. adNum(1) asks for a single ad, which is why only the first of the
        // returned list is kept.
        KsScene scene = new KsScene.Builder(Long.parseLong(data.getUnionInfo().getPositionId())).adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                play.failed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                play.video = ads.get(0);
                play.loaded();
            }
        });
    }

    @Override
    void play(Activity activity, final Play<KsRewardVideoAd> play) {
        // KS events map onto Play as follows: playback start is shown, playback end is completed,
        // reward verification is rewarded, and page dismissal is closed.
        play.video.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                play.clicked();
            }

            @Override
            public void onPageDismiss() {
                play.closed();
            }

            @Override
            public void onVideoPlayEnd() {
                play.completed();
            }

            @Override
            public void onVideoPlayStart() {
                play.shown();
            }

            @Override
            public void onRewardVerify() {
                play.rewarded();
            }
        });
        play.video.showRewardVideoAd(activity);
    }
}
