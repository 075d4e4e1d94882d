// Stand-in for one KS full-screen video (see standin.AdStandIn): showFullScreenVideoAd plays it:
// onVideoPlayStart, then onVideoPlayEnd after AdStandIn.PLAY_MS; its close control skips a video
// still playing (onSkippedVideo) and ends the page.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIn;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    private final String posId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(String posId) {
        this.posId = posId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final boolean[] ended = new boolean[1];
        AdStandIn.play(activity, "KS", posId, new AdStandIn.Player() {
            @Override
            public void shown() {
                listener.onVideoPlayStart();
            }

            @Override
            public void completed() {
                ended[0] = true;
                listener.onVideoPlayEnd();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void closed() {
                if (!ended[0]) {
                    listener.onSkippedVideo();
                }
                listener.onPageDismiss();
            }
        });
    }
}
