// Stand-in for one KS reward video (see standin.AdStandIn): showRewardVideoAd plays it: onVideoPlayStart,
// then onVideoPlayEnd and onRewardVerify after AdStandIn.PLAY_MS; its close control ends the page.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onRewardVerify();
    }

    private final String posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String posId) {
        this.posId = posId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStandIn.play(activity, "KS", posId, new AdStandIn.Player() {
            @Override
            public void shown() {
                listener.onVideoPlayStart();
            }

            @Override
            public void completed() {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void closed() {
                listener.onPageDismiss();
            }
        });
    }
}
