// Stand-in for the GDT SDK's interstitial (see standin.AdStandIn): loadAD reports onADReceive for a
// known position id (else onNoAD); show and showAsPopupWindow open the placeholder in a dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.knows("GDT", posId)) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
            }
        });
    }

    /**
     * show opens the dialog even when loadAD never reported onADReceive, where the SDK plays only
     * a loaded ad.
     */
    public void show() {
        AdStandIn.showDialog(activity, "GDT", posId, false, new AdStandIn.Events() {
            @Override
            public void shown() {
                listener.onADOpened();
                listener.onADExposure();
            }

            @Override
            public void clicked() {
                listener.onADClicked();
            }

            @Override
            public void closed() {
                listener.onADClosed();
            }
        });
    }

    /**
     * Unlike the SDK, which opens its popup form here, this stub opens the same dialog as show.
     */
    public void showAsPopupWindow() {
        show();
    }
}
