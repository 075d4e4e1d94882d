package com.obvadex.mediation.cache;

import android.app.Activity;

import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.ad.util.AdLogger;
import com.obvadex.ad.util.RewardReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCMInfo;
import com.obvadex.admediation.interfaces.DnCacheCallBack;
import com.obvadex.b.global.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.HashMap;
import java.util.Map;

/**
 * A network's reward video preload and show, in two halves: cache (called by the network's
 * reward cache task) loads a video without showing it, and show (called by the network's
 * core.reward loader for DnAdNative.showRewardAd) plays the video the last preload of that
 * DnAdNative cached, once. The video's events go to the preload's listener and to the tracking
 * record.
 */
abstract class CacheManager<V> {

    private final Map<ObvaDexAdNative, Play<V>> cached = new HashMap<>();

    /** One preloaded video of one DnAdNative, and where its events go. */
    static class Play<V> {
        V video;
        Activity activity;
        ObvaDexAD ad;
        NewAdInfo.DataBean data;
        String reqId;
        ObvaDexAdNative.RewardVideoAdCacheListener listener;
        DnCacheCallBack callBack;
        boolean ready;
        boolean shown;

        void loaded() {
            ready = true;
            listener.onADLoad();
            listener.onVideoCached();
            report("rads");
            callBack.success();
        }

        /** A failure before the show moves the preload's waterfall on; after it, the app hears of it. */
        void failed(int code, String msg) {
            report("rade");
            if (shown) {
                listener.onError(code, msg);
            } else {
                callBack.fail(msg);
            }
        }

        void shown() {
            shown = true;
            listener.onAdShow();
            report("exads");
        }

        void clicked() {
            listener.onAdVideoBarClick();
            report("ckads");
        }

        void completed() {
            listener.onVideoComplete();
            report("exadvs");
        }

        void rewarded() {
            DnGlobal.getInstance().rewardVerifyReqid = reqId;
            RewardReporter.report(reqId, ad.getPositionid());
            report("adreward");
            listener.onRewardVerify(true);
        }

        void closed() {
            listener.onAdClose();
            report("adclose");
        }

        private void report(String event) {
            AdEventReporter.report(activity, event, ad, data, reqId);
        }
    }

    /** A new preload for adNative, replacing what an earlier one cached. */
    Play<V> start(Activity activity, ObvaDexAD ad, NewAdInfo.DataBean data, String reqId, ObvaDexAdNative adNative,
                  ObvaDexAdNative.RewardVideoAdCacheListener listener, DnCacheCallBack callBack) {
        Play<V> play = new Play<>();
        play.activity = activity;
        play.ad = ad;
        play.data = data;
        play.reqId = reqId;
        play.listener = listener;
        play.callBack = callBack;
        cached.put(adNative, play);
        return play;
    }

    /** Plays what the last preload of adNative cached; it is then no longer ready. */
    public void show(Activity activity, ObvaDexAdNative adNative) {
        Play<V> play = cached.get(adNative);
        if (play == null || !play.ready) {
            AdLogger.warn(DnCMInfo.AdErrorMsg.REWARDVIDEOSHOW);
            return;
        }
        cached.remove(adNative);
        DnGlobal.getInstance().preLoadChannelMap.put(adNative, false);
        play(activity, play);
    }

    abstract void play(Activity activity, Play<V> play);
}
