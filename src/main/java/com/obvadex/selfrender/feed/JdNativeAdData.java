package com.obvadex.selfrender.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * One JD self-render ad material loaded by JdFeedRenderAd, as the app's ObvaDexAdNativeData: its
 * title, description and pictures, and bindView, which registers the app's view with JD and
 * reports exposure and clicks to the app's listener and to the tracking record. JD materials are
 * pictures of web ads: no icon, score, video or logo URL.
 */
public class JdNativeAdData implements ObvaDexAdNativeData {

    private final Activity activity;
    private final JadNativeAd ad;
    private final JadMaterialData material;
    private final ObvaDexAD obvaDexAd;
    private final NewAdInfo.DataBean data;
    private final String reqId;

    public JdNativeAdData(Activity activity, JadNativeAd ad, JadMaterialData material, ObvaDexAD obvaDexAd,
                          NewAdInfo.DataBean data, String reqId) {
        this.activity = activity;
        this.ad = ad;
        this.material = material;
        this.obvaDexAd = obvaDexAd;
        this.data = data;
        this.reqId = reqId;
    }

    @Override
    public int getAdFrom() {
        return data.getAd_from();
    }

    @Override
    public String getImgUrl() {
        List<String> urls = material.getImageUrls();
        return urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public String getTitle() {
        return material.getTitle();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getDese() {
        return material.getDescription();
    }

    @Override
    public boolean isAPP() {
        return false;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    /** A picture ad (GDT's numbering, which the app reads: 2 is video). */
    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public List<String> getImgList() {
        return material.getImageUrls();
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public void bindView(Context context, ViewGroup topContainer, FrameLayout containerParentsFrameView,
                         List<View> childViews, final NativeAdListener listener) {
        ad.registerNativeView(activity, topContainer, childViews, new JadNativeAdInteractionListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onADClicked();
                AdEventReporter.report(activity, "ckads", obvaDexAd, data, reqId);
            }

            @Override
            public void onExposure() {
                if (listener != null) listener.onADExposed();
                AdEventReporter.report(activity, "exads", obvaDexAd, data, reqId);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {
    }
}
