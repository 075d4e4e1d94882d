/*
 * Preloads a GDT reward video and plays it on request. cache opens a Play record through start,
 * which files it under the DnAdNative. It then builds the RewardVideoAD, whose listener forwards
 * each SDK event to that record. The base class's show calls play only once the record is ready,
 * which onVideoCached sets.
 */
package com.obvadex.mediation.cache;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** GDT reward video preload (GdtRewardVideoCache) and show (GdtRewardLoader); see CacheManager. */
public class GdtCacheManager extends CacheManager<RewardVideoAD> {

    private static final GdtCacheManager INSTANCE = new GdtCacheManager();

    public static GdtCacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(Activity activity, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId, ObvaDexAdNative adNative,
                      ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        final Play<RewardVideoAD> play = start(activity, ad, data, reqId, adNative, listener, callBack);
        // The GDT SDK is set up with this config's app id on every cache call, before the ad
        // object is built.
        GDTADManager.getInstance().initWith(activity, data.getUnionInfo().getAppId());
        play.video = new RewardVideoAD(activity, data.getUnionInfo().getPositionId(), new RewardVideoADListener() {
            // Nothing happens on load: the record turns ready only once the video is cached, so
            // show cannot start a video that is still downloading.
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                play.loaded();
            }

            @Override
            public void onADShow() {
            }

            // Exposure, not onADShow, marks the record as shown, so errors after it go to the
            // app's listener instead of the waterfall.
            @Override
            public void onADExpose() {
                play.shown();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                play.rewarded();
            }

            @Override
            public void onVideoComplete() {
                play.completed();
            }

            @Override
            public void onADClick() {
                play.clicked();
            }

            @Override
            public void onADClose() {
                play.closed();
            }

            @Override
            public void onError(AdError adError) {
                play.failed(adError.getErrorCode(), adError.getErrorMsg());
            }
        }, false);
        // Starts the request; its results arrive only through the listener above.
        play.video.loadAD();
    }

    @Override
    void play(Activity activity, Play<RewardVideoAD> play) {
        // Reached only through the base class's show, after it has checked ready and removed the
        // record.
        play.video.showAD();
    }
}
