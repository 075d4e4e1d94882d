// Stand-in for the JD SDK's ad listener (see standin.AdStandIn).
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();
    void onAdLoadFailed(int code, String msg);
    void onAdRenderSuccess(View view);
    void onAdRenderFailed(int code, String msg);
    void onAdClicked();
    void onAdExposure();
    void onAdDismissed();
}
