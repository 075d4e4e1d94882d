// Stand-in for one KS draw (full-screen feed) ad (see standin.AdStandIn): getDrawView builds its
// placeholder view; exposure (onAdShow) and click follow the view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
    }

    private final String posId;
    private AdInteractionListener listener;

    KsDrawAd(String posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return AdStandIn.placeholder(context, "KS", posId, -1, -1, false, new AdStandIn.Events() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdClicked();
            }
        });
    }
}
