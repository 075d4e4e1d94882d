/*
 * Loads and shows Mintegral reward videos as a CacheManager for MTGRewardVideoHandler. cache gets
 * a Play from start and starts SDK init with the app id and key. It then builds a handler for the
 * position at once, registers one listener for both load and show events, and starts loading. play
 * later only calls show on the stored handler, so every show event reaches the Play through the
 * listener set in cache.
 */
package com.obvadex.mediation.cache;

import android.app.Activity;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.out.SDKInitStatusListener;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/** Mintegral reward video preload (MtgRewardVideoCache) and show (MtgRewardLoader); see CacheManager. */
public class MtgCacheManager extends CacheManager<MTGRewardVideoHandler> {

    private static final MtgCacheManager INSTANCE = new MtgCacheManager();

    public static MtgCacheManager getInstance() {
        return INSTANCE;
    }

    public void cache(Activity activity, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId, ObvaDexAdNative adNative,
                      ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        final Play<MTGRewardVideoHandler> play = start(activity, ad, data, reqId, adNative, listener, callBack);
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The init result is ignored: both callbacks are empty, and the handler is built and
        // loaded straight after, without waiting for init to finish.
        sdk.init(sdk.getMTGConfigurationMap(data.getUnionInfo().getAppId(), data.getUnionInfo().getAppKey()), activity,
                new SDKInitStatusListener() {
                    @Override
                    public void onInitSuccess() {
                    }

                    @Override
                    public void onInitFail() {
                    }
                });
        play.video = new MTGRewardVideoHandler(activity, "", data.getUnionInfo().getPositionId());
        play.video.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onAdShow() {
                play.shown();
            }

            @Override
            public void onShowFail(String message) {
                // A failed show reports the same code as a failed load, so only the message tells
                // the two apart.
                play.failed(100021, message);
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // The reward is decided at close: only a fully watched video counts, and rewarded
                // is reported before closed.
                if (isCompleteView) {
                    play.rewarded();
                }
                play.closed();
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                play.clicked();
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                play.completed();
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
            }

            @Override
            public void onLoadSuccess(String placementId, String unitId) {
            }

            // Loaded means the video itself is ready; onLoadSuccess alone reports nothing.
            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                play.loaded();
            }

            @Override
            public void onVideoLoadFail(String message) {
                play.failed(100021, message);
            }
        });
        play.video.playVideoMute(1);
        play.video.load();
    }

    @Override
    void play(Activity activity, Play<MTGRewardVideoHandler> play) {
        play.video.show("1", "");
    }
}
