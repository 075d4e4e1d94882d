package com.obvadex.selfrender.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.ad.base.AdEventReporter;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeAdContainer;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * One GDT self-render ad loaded by GdtFeedRenderAd, as the app's ObvaDexAdNativeData: its material,
 * and bindView, which puts GDT's own container into the app's view and reports exposure and
 * clicks to the app's listener and to the tracking record.
 */
public class GdtNativeAdData implements ObvaDexAdNativeData {

    private final Context context;
    private final NativeUnifiedADData ad;
    private final ObvaDexAD obvaDexAd;
    private final NewAdInfo.DataBean data;
    private final String reqId;

    public GdtNativeAdData(Context context, NativeUnifiedADData ad, ObvaDexAD obvaDexAd, NewAdInfo.DataBean data, String reqId) {
        this.context = context;
        this.ad = ad;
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
        return ad.getImgUrl();
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }

    @Override
    public String getDese() {
        return ad.getDesc();
    }

    @Override
    public boolean isAPP() {
        return ad.isAppAd();
    }

    @Override
    public int getAppScore() {
        return ad.getAppScore();
    }

    @Override
    public int getAdPatternType() {
        return ad.getAdPatternType();
    }

    @Override
    public List<String> getImgList() {
        return ad.getImgList();
    }

    @Override
    public int getVideoDuration() {
        return ad.getVideoDuration();
    }

    /** GDT draws its own logo: no logo URL. */
    @Override
    public String getLogoUrl() {
        return "";
    }

    /** GDT needs its own container around the ad: it is added to topContainer (the frame view is unused). */
    @Override
    public void bindView(Context ctx, ViewGroup topContainer, FrameLayout containerParentsFrameView,
                         List<View> childViews, final NativeAdListener listener) {
        NativeAdContainer container = new NativeAdContainer(ctx);
        topContainer.addView(container, new ViewGroup.LayoutParams(-1, -1));
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (listener != null) listener.onADExposed();
                AdEventReporter.report(context, "exads", obvaDexAd, data, reqId);
            }

            @Override
            public void onADClicked() {
                if (listener != null) listener.onADClicked();
                AdEventReporter.report(context, "ckads", obvaDexAd, data, reqId);
            }
        });
        ad.bindAdToView(ctx, container, null, childViews);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    /** The ads are pictures: nothing to resume. */
    @Override
    public void resume() {
    }
}
