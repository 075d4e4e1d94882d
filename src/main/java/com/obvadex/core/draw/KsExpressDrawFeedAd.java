package com.obvadex.core.draw;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * One KS draw ad loaded by KsDrawFeedLoader, as the app's ObvaDexExpressDrawFeedAd: render builds
 * its view at the asked size, and its exposure and clicks go to the app's listener and to the
 * tracking record. KS reports no video events, interaction type or image mode here (0), and a draw
 * ad is no interstitial or carousel, so those settings do nothing.
 */
public class KsExpressDrawFeedAd implements ObvaDexExpressDrawFeedAd {

    private final Activity activity;
    private final KsDrawAd ad;
    private final ObvaDexAD obvaDexAd;
    private final NewAdInfo.DataBean data;
    private ExpressAdInteractionListener listener;
    private View view;

    public KsExpressDrawFeedAd(final Activity activity, KsDrawAd ad, final ObvaDexAD obvaDexAd,
                               final NewAdInfo.DataBean data, final String reqId) {
        this.activity = activity;
        this.ad = ad;
        this.obvaDexAd = obvaDexAd;
        this.data = data;
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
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
        });
    }

    @Override
    public int adFrom() {
        return data.getAd_from();
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render() {
        view = ad.getDrawView(activity);
        if (listener != null) {
            listener.onRenderSuccess(view, obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight());
        }
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void setSlideIntervalTime(int i) {
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener video) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
