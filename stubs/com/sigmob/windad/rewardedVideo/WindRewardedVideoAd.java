// Stand-in for the Sigmob SDK's reward video (see standin.AdStandIn): loadAd readies a known
// position id (onVideoAdLoadSuccess), else onVideoAdLoadError; show plays it: onVideoAdPlayStart,
// then onVideoAdPlayEnd after AdStandIn.PLAY_MS; its close control reports onVideoAdClosed with
// whether it played to the end.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * The activity is ignored here.
     */
    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        AdStandIn.post(() -> {
            String id = request.getPlacementId();
            if (AdStandIn.knows("Sigmob", id)) {
                ready.add(id);
                listener.onVideoAdLoadSuccess(id);
            } else {
                listener.onVideoAdLoadError(new WindAdError(AdStandIn.NO_AD, AdStandIn.noAd("Sigmob", id)), id);
            }
        });
    }

    /**
     * This stub plays even a placement id that isReady would reject, and it never reports
     * onVideoAdPlayError.
     */
    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        final boolean[] complete = new boolean[1];
        AdStandIn.play(activity, "Sigmob", id, new AdStandIn.Player() {
            @Override
            public void shown() {
                listener.onVideoAdPlayStart(id);
            }

            @Override
            public void completed() {
                complete[0] = true;
                listener.onVideoAdPlayEnd(id);
            }

            @Override
            public void clicked() {
                listener.onVideoAdClicked(id);
            }

            @Override
            public void closed() {
                listener.onVideoAdClosed(new WindRewardInfo(complete[0]), id);
            }
        });
    }
}
