// Stand-in for one GDT express ad (v2) (see standin.AdStandIn): render builds its placeholder view
// and reports onRenderSuccess; exposure, click and close follow the view.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class NativeExpressADData2 {

    private final Context context;
    private final String posId;
    private final int width;
    private final int height;
    private AdEventListener listener;
    private View view;

    NativeExpressADData2(Context context, String posId, int width, int height) {
        this.context = context;
        this.posId = posId;
        this.width = width;
        this.height = height;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped here, so no video events are ever reported.
     */
    public void setMediaListener(MediaEventListener listener) {
    }

    /**
     * Rendering here always ends in onRenderSuccess, never onRenderFail; getAdView gives null
     * until it has run.
     */
    public void render() {
        AdStandIn.post(() -> {
            view = AdStandIn.placeholder(context, "GDT", posId, width, height, true, new AdStandIn.Events() {
                @Override
                public void shown() {
                    listener.onExposed();
                }

                @Override
                public void clicked() {
                    listener.onClick();
                }

                @Override
                public void closed() {
                    listener.onAdClosed();
                }
            });
            listener.onRenderSuccess();
        });
    }

    public View getAdView() {
        return view;
    }

    /**
     * This stub only drops the view it holds.
     */
    public void destroy() {
        view = null;
    }
}
