// Stand-in for the JD SDK's feed template ad (see com.jd.ad.sdk.imp.JadAd).
package com.jd.ad.sdk.imp.feed;

import android.app.Activity;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class FeedAd extends JadAd {

    public FeedAd(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }
}
