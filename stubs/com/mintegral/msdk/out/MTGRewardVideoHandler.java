// Stand-in for the Mintegral SDK's reward video (see standin.AdStandIn): load readies a known unit
// id (onLoadSuccess, onVideoLoadSuccess), else onVideoLoadFail; show plays it: onAdShow, then
// onVideoComplete and onEndcardShow after AdStandIn.PLAY_MS; its close control reports onAdClose
// with whether it played to the end.
package com.mintegral.msdk.out;

import android.app.Activity;

import standin.AdStandIn;

public class MTGRewardVideoHandler {

    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * This is ignored in this stub, while the Mintegral SDK sets the ad's mute mode from it.
     */
    public void playVideoMute(int mute) {
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.knows("Mintegral", unitId)) {
                ready = true;
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            } else {
                listener.onVideoLoadFail(AdStandIn.noAd("Mintegral", unitId));
            }
        });
    }

    public void show(String rewardId, String userId) {
        if (!ready) {
            listener.onShowFail("Mintegral stand-in: nothing loaded for unit " + unitId);
            return;
        }
        ready = false;
        final boolean[] complete = new boolean[1];
        AdStandIn.play(activity, "Mintegral", unitId, new AdStandIn.Player() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void completed() {
                complete[0] = true;
                listener.onVideoComplete(placementId, unitId);
                listener.onEndcardShow(placementId, unitId);
            }

            @Override
            public void clicked() {
                listener.onVideoAdClicked(placementId, unitId);
            }

            @Override
            public void closed() {
                // This stub always reports an empty reward name and a zero amount, while the
                // Mintegral SDK passes the reward set for the unit.
                listener.onAdClose(complete[0], "", 0);
            }
        });
    }
}
