// Stand-in for the KS SDK's ad loader (see standin.AdStandIn): for a known position id each load
// (feed, reward video, full-screen video, draw) gives the scene's count of ads, else onError with
// AdStandIn.NO_AD.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class KsLoadManager {

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        loadConfigFeedAd(scene, listener);
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdStandIn.post(() -> {
            String posId = String.valueOf(scene.posId);
            if (!AdStandIn.knows("KS", posId)) {
                listener.onError(AdStandIn.NO_AD, AdStandIn.noAd("KS", posId));
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(posId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            String posId = String.valueOf(scene.posId);
            if (!AdStandIn.knows("KS", posId)) {
                listener.onError(AdStandIn.NO_AD, AdStandIn.noAd("KS", posId));
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd(posId));
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            String posId = String.valueOf(scene.posId);
            if (!AdStandIn.knows("KS", posId)) {
                listener.onError(AdStandIn.NO_AD, AdStandIn.noAd("KS", posId));
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd(posId));
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        AdStandIn.post(() -> {
            String posId = String.valueOf(scene.posId);
            if (!AdStandIn.knows("KS", posId)) {
                listener.onError(AdStandIn.NO_AD, AdStandIn.noAd("KS", posId));
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsDrawAd(posId));
            }
            listener.onDrawAdLoad(ads);
        });
    }
}
