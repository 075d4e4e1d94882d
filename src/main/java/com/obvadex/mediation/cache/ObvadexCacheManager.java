/*
 * Loads and shows the SDK's own reward videos as a CacheManager for ZKAdNative. cache gets a Play
 * from start and builds a request for the position, adding the ad's annotation when it has one. It
 * creates a new ZKAdNative on each call and keeps it in play.video. The single listener passed to
 * loadRewardAd carries both load and show events, so play only calls showRewardAd.
 */
package com.obvadex.mediation.cache;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

/** The SDK's own (ZK) reward video preload (ObvadexRewardVideoCache) and show (ObvaDexRewardLoader); see CacheManager. */
public class ObvadexCacheManager extends CacheManager<ZKAdNative> {

    private static final ObvadexCacheManager INSTANCE = new ObvadexCacheManager();

    public static ObvadexCacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(Activity activity, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId, ObvaDexAdNative adNative,
                      ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        final Play<ZKAdNative> play = start(activity, ad, data, reqId, adNative, listener, callBack);
        ZkAdRequest.Builder request = new ZkAdRequest.Builder().setPositionId(data.getUnionInfo().getPositionId());
        // A null annotation is left off the request rather than set.
        if (ad.getAnnotation() != null) {
            request.setAnnotation(ad.getAnnotation());
        }
        play.video = ZKAdManagerHolder.get().createZKAdNative();
        play.video.loadRewardAd(activity, request.build(), new RewardVideoAdListener() {
            @Override
            public void onADLoad() {
            }

            // Loaded waits for onVideoCached; onADLoad reports nothing.
            @Override
            public void onVideoCached() {
                play.loaded();
            }

            @Override
            public void onAdShow() {
            }

            // Shown is reported on exposure; onAdShow reports nothing.
            @Override
            public void onAdExposed() {
                play.shown();
            }

            @Override
            public void onAdClicked() {
                play.clicked();
            }

            @Override
            public void onVideoComplete() {
                play.completed();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A false verification reports no reward, and no other event is sent in its place.
                if (rewardVerify) {
                    play.rewarded();
                }
            }

            @Override
            public void onAdClose() {
                play.closed();
            }

            @Override
            public void onAdError(int code, String msg) {
                play.failed(code, msg);
            }
        });
    }

    @Override
    void play(Activity activity, Play<ZKAdNative> play) {
        play.video.showRewardAd();
    }
}
