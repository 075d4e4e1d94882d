// Stand-in for one GDT express ad view (v1) (see standin.AdStandIn): a picture ad; render fills it
// with its placeholder and reports onRenderSuccess; exposure, click and close follow the view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {

    private final String posId;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    /**
     * This stub always reports pattern type 1 (picture), while the SDK reports the loaded ad's
     * real type.
     */
    public AdData getBoundData() {
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * This stub reports onVideoCached at once with nothing fetched, while the SDK caches the video
     * first.
     */
    public void preloadVideo() {
        AdStandIn.post(() -> mediaListener.onVideoCached(this));
    }

    /**
     * Rendering here always ends in onRenderSuccess and never in onRenderFail.
     */
    public void render() {
        AdStandIn.post(() -> {
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), "GDT", posId, size.width, size.height, true, new AdStandIn.Events() {
                @Override
                public void shown() {
                    listener.onADExposure(NativeExpressADView.this);
                }

                @Override
                public void clicked() {
                    listener.onADClicked(NativeExpressADView.this);
                }

                @Override
                public void closed() {
                    listener.onADClosed(NativeExpressADView.this);
                }
            }));
            listener.onRenderSuccess(this);
        });
    }
}
