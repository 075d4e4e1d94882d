// Stand-in for one KS feed ad (see standin.AdStandIn): getFeedView builds its placeholder view;
// exposure (onAdShow), click and its close control (onDislikeClicked) follow the view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
    }

    private final String posId;
    private AdInteractionListener listener;

    KsFeedAd(String posId) {
        this.posId = posId;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return AdStandIn.placeholder(context, "KS", posId, -1, -2, true, new AdStandIn.Events() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }

            @Override
            public void closed() {
                listener.onDislikeClicked();
            }
        });
    }
}
