/*
 * Adapts a loaded GDT express ad to ObvaDexNativeExpressAd. The constructor registers both GDT
 * listeners at once, and each callback forwards to whichever app listener is set when it fires, so
 * events that arrive before setExpressInteractionListener or setVideoAdListener reach only the
 * tracking record. render only asks GDT to draw; the result comes back through onRenderSuccess or
 * onRenderFail, and getExpressAdView hands out GDT's own view.
 */
package com.obvadex.ad.express;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

/**
 * One GDT express ad (v2) loaded by GdtExpressTemplate, as the app's ObvaDexNativeExpressAd: render
 * renders it, and its events go to the app's listeners and to the tracking record.
 */
public class GdtNativeExpressAd implements ObvaDexNativeExpressAd {

    private final NativeExpressADData2 ad;
    private final NewAdInfo.DataBean data;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;

    public GdtNativeExpressAd(final Activity activity, NativeExpressADData2 ad, final ObvaDexAD obvaDexAd,
                              final NewAdInfo.DataBean data, final String reqId) {
        this.ad = ad;
        this.data = data;
        // Render failure, exposure, click and close also go to the tracking record as rade, exads,
        // ckads and adclose; render success reaches only the app listener.
        ad.setAdEventListener(new AdEventListener() {
            @Override
            public void onRenderSuccess() {
                if (listener != null) listener.onRenderSuccess();
            }

            @Override
            public void onRenderFail() {
                // GDT gives no reason or code here, so the app gets a fixed message and code 0.
                if (listener != null) listener.onRenderFail("GDT render fail", 0);
                AdEventReporter.report(activity, "rade", obvaDexAd, data, reqId);
            }

            @Override
            public void onExposed() {
                if (listener != null) listener.onAdShow();
                AdEventReporter.report(activity, "exads", obvaDexAd, data, reqId);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked();
                AdEventReporter.report(activity, "ckads", obvaDexAd, data, reqId);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClose();
                AdEventReporter.report(activity, "adclose", obvaDexAd, data, reqId);
            }
        });
        // Video events go only to the app's video listener and are never tracked; onVideoCache is
        // passed on as onVideoLoad.
        ad.setMediaListener(new MediaEventListener() {
            @Override
            public void onVideoStart() {
                if (videoListener != null) videoListener.onVideoAdStartPlay();
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) videoListener.onVideoAdPaused();
            }

            @Override
            public void onVideoComplete() {
                if (videoListener != null) videoListener.onVideoAdComplete();
            }

            @Override
            public void onVideoError() {
                // Same fixed form as render failure: code 0 and a constant message.
                if (videoListener != null) videoListener.onVideoError(0, "GDT video error");
            }

            @Override
            public void onVideoResume() {
                if (videoListener != null) videoListener.onVideoAdContinuePlay();
            }

            @Override
            public void onVideoCache() {
                if (videoListener != null) videoListener.onVideoLoad();
            }
        });
    }

    /**
     * Reads the waterfall entry, so data must be non-null here.
     */
    @Override
    public int getAdFrom() {
        return data.getAd_from();
    }

    /**
     * Returns at once; the outcome arrives later on the AdEventListener set in the constructor.
     */
    @Override
    public void render() {
        ad.render();
    }

    /**
     * Can be set after the constructor, because each callback reads the field when it fires.
     */
    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    /** The network does not tell how the ad opens: 0. */
    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public View getExpressAdView() {
        return ad.getAdView();
    }
}
