// Stand-in for the JD SDK's self-render ad event listener (see standin.AdStandIn).
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void onClick(View view);
    void onExposure();
}
