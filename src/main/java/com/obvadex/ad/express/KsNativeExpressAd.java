package com.obvadex.ad.express;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

/**
 * One KS feed ad loaded by KsExpressTemplate, as the app's ObvaDexNativeExpressAd: KS hands a
 * ready view, so render builds it and reports success; its events go to the app's listener and to
 * the tracking record. KS reports no video events here.
 */
public class KsNativeExpressAd implements ObvaDexNativeExpressAd {

    private final Activity activity;
    private final KsFeedAd ad;
    private final NewAdInfo.DataBean data;
    private ExpressAdInteractionListener listener;
    private View view;

    public KsNativeExpressAd(final Activity activity, KsFeedAd ad, final ObvaDexAD obvaDexAd,
                             final NewAdInfo.DataBean data, final String reqId) {
        this.activity = activity;
        this.ad = ad;
        this.data = data;
        ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) listener.onAdClicked();
                AdEventReporter.report(activity, "ckads", obvaDexAd, data, reqId);
            }

            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdShow();
                AdEventReporter.report(activity, "exads", obvaDexAd, data, reqId);
            }

            @Override
            public void onDislikeClicked() {
                if (listener != null) listener.onAdClose();
                AdEventReporter.report(activity, "adclose", obvaDexAd, data, reqId);
            }
        });
    }

    @Override
    public int getAdFrom() {
        return data.getAd_from();
    }

    @Override
    public void render() {
        view = ad.getFeedView(activity);
        if (listener != null) listener.onRenderSuccess();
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
        view = null;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }
}
