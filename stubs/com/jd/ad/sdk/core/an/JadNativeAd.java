// Stand-in for one JD self-render ad (see standin.AdStandIn): its material, and registerNativeView,
// which shows a placeholder in the container and reports exposure once it is on a window, and a
// click on each click view.
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class JadNativeAd {

    private final String posId;
    private final List<JadMaterialData> dataList;

    public JadNativeAd(String posId) {
        this.posId = posId;
        this.dataList = Collections.singletonList(new JadMaterialData(posId));
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   final JadNativeAdInteractionListener listener) {
        View placeholder = AdStandIn.placeholder(activity, "JD", posId, -1, -1, false, new AdStandIn.Events() {
        });
        placeholder.setClickable(false);
        container.addView(placeholder);
        AdStandIn.watch(container, clickViews, new AdStandIn.Events() {
            @Override
            public void shown() {
                listener.onExposure();
            }

            @Override
            public void clicked() {
                listener.onClick(container);
            }
        });
    }
}
