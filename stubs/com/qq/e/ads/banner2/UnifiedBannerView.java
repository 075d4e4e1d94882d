// Stand-in for the GDT SDK's banner view (see standin.AdStandIn): loadAD fills it with a 320x50 dp
// placeholder banner (GDT's banner size; the view is given none) for a known position id, or
// reports onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (!AdStandIn.knows("GDT", posId)) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
                return;
            }
            addView(AdStandIn.placeholder(getContext(), "GDT", posId, 320, 50, true, new AdStandIn.Events() {
                @Override
                public void shown() {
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
            }));
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
