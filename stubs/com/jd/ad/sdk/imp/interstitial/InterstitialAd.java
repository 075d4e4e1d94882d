// Stand-in for the JD SDK's interstitial (see com.jd.ad.sdk.imp.JadAd): showAd puts it in the
// container, or with none in a dialog that its close control dismisses.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class InterstitialAd extends JadAd {

    private Dialog dialog;

    public InterstitialAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showAd(ViewGroup container) {
        if (container != null) {
            container.addView(view);
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.dismiss();
    }
}
