/*
 * Wraps one loaded info template ad so the app can drive it through the native express ad
 * interface. render, destroy and getExpressAdView pass straight through to the wrapped ad. The
 * constructor installs the wrapped ad's event listener at once, and that listener keeps the
 * activity, ad config, data bean and request id for reporting. Each show, click, close or failure
 * is first forwarded to whatever interaction listener is set at that moment, then reported; a
 * render success is only forwarded.
 */
package com.obvadex.ad.express;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.zkad.bean.ZKInfoTemplateAd;

/**
 * One ZK info template ad loaded by ZkTemplateAdLoader, as the app's ObvaDexNativeExpressAd: render
 * renders it, and its events go to the app's listener and to the tracking record.
 */
public class ZkNativeExpressAdAdapter implements ObvaDexNativeExpressAd {

    private final ZKInfoTemplateAd ad;
    private final NewAdInfo.DataBean data;
    /**
     * Null until setExpressInteractionListener is called. Every callback checks it on each event,
     * so events that arrive before then are still reported but reach no app listener.
     */
    private ExpressAdInteractionListener listener;

    public ZkNativeExpressAdAdapter(final Activity activity, ZKInfoTemplateAd ad, final ObvaDexAD obvaDexAd,
                                    final NewAdInfo.DataBean data, final String reqId) {
        this.ad = ad;
        this.data = data;
        // Installed in the constructor, before the app can set its own listener, so the reporter
        // sees every event from the first one on.
        ad.setInfoTemplateListener(new ZKInfoTemplateAd.InfoTempAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The app's listener runs before the report is sent; the same order holds in each
                // callback below.
                if (listener != null) listener.onAdShow();
                AdEventReporter.report(activity, "exads", obvaDexAd, data, reqId);
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClicked();
                AdEventReporter.report(activity, "ckads", obvaDexAd, data, reqId);
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
                AdEventReporter.report(activity, "adclose", obvaDexAd, data, reqId);
            }

            @Override
            public void onError(String message) {
                // A general error reaches the app as a render failure with 0 in the int slot. It
                // is reported under the same event code as onRenderFail below.
                if (listener != null) listener.onRenderFail(message, 0);
                AdEventReporter.report(activity, "rade", obvaDexAd, data, reqId);
            }

            @Override
            public void onRenderSuccess(View view, int height) {
                // The view and height are not passed on, because the app takes the view from
                // getExpressAdView. No report is sent for this event.
                if (listener != null) listener.onRenderSuccess();
            }

            @Override
            public void onRenderFail(String message, int imageHeight) {
                // The image height from the network is dropped, and the app always gets 0.
                if (listener != null) listener.onRenderFail(message, 0);
                AdEventReporter.report(activity, "rade", obvaDexAd, data, reqId);
            }
        });
    }

    @Override
    public int getAdFrom() {
        // The source network as recorded in the data bean given to the constructor.
        return data.getAd_from();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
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
