// Stand-in for the GDT SDK's reward video (see standin.AdStandIn): loadAD reports onADLoad and
// onVideoCached for a known position id (else onError); showAD plays it: show and exposure, then
// completion and the reward after AdStandIn.PLAY_MS, and the close control closes it.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.AdStandIn;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.knows("GDT", posId)) {
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
            }
        });
    }

    public void showAD() {
        AdStandIn.play((Activity) context, "GDT", posId, new AdStandIn.Player() {
            @Override
            public void shown() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void completed() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
            }

            @Override
            public void clicked() {
                listener.onADClick();
            }

            @Override
            public void closed() {
                listener.onADClose();
            }
        });
    }
}
