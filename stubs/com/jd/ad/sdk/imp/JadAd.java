// Stand-in core of the JD SDK's view ads (see standin.AdStandIn): loadAd reports onAdLoadSuccess
// and onAdRenderSuccess with a placeholder of the asked size for a known position id, else
// onAdLoadFailed; exposure, click and the close control (onAdDismissed, which removes it) follow.
package com.jd.ad.sdk.imp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.work.JadPlacementParams;

import standin.AdStandIn;

public class JadAd {

    protected final Activity activity;
    protected final JadPlacementParams params;
    protected final JadListener listener;
    protected View view;

    protected JadAd(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (!AdStandIn.knows("JD", params.placementId)) {
                listener.onAdLoadFailed(AdStandIn.NO_AD, AdStandIn.noAd("JD", params.placementId));
                return;
            }
            listener.onAdLoadSuccess();
            view = AdStandIn.placeholder(activity, "JD", params.placementId, params.width, params.height, true,
                    new AdStandIn.Events() {
                        @Override
                        public void shown() {
                            listener.onAdExposure();
                        }

                        @Override
                        public void clicked() {
                            listener.onAdClicked();
                        }

                        @Override
                        public void closed() {
                            dismiss();
                            listener.onAdDismissed();
                        }
                    });
            listener.onAdRenderSuccess(view);
        });
    }

    protected void dismiss() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
