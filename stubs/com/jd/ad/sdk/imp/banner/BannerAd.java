// Stand-in for the JD SDK's banner (see com.jd.ad.sdk.imp.JadAd): showAd puts it in the container.
package com.jd.ad.sdk.imp.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class BannerAd extends JadAd {

    public BannerAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    public void showAd(ViewGroup container) {
        if (container != null) {
            container.addView(view);
        }
    }
}
