/*
 * Builds a banner ad view from an ad bean and request. renderAd calls buildView, which sizes the
 * banner from the request width at a 6.4:1 ratio, inflates the banner layout, loads the image and
 * wires the close and click handlers. setInteractionListener must be called before renderAd,
 * because buildView reports render success through that listener right away and the handlers call
 * it later. Exposure is reported 500 ms after the view's first pre-draw pass, guarded by the
 * exposed flag. recycle drops the context, bean and request, and a pending exposure task then
 * skips its report.
 */
package com.obvadex.zkad.mix.banner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKBannerBean;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.mix.strings.StringUtils;
import com.obvadex.zkad.nomixutils.DnResUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.util.ArrayList;

public class BannerAdView {
    /**
     * Set when the delayed exposure task reports, so any later run of that task reports nothing.
     */
    public boolean exposed = false;
    public Context context;
    public ZkAdRequest request;
    public RelativeLayout rootView;

    /**
     * Banner size in pixels, computed in buildView; the height is derived from the width.
     */
    public int adWidth;
    public int adHeight;
    public com.obvadex.zkad.ad.view.AdImageView imageView;
    public ImageView logoView;
    public ImageView closeView;
    public ZKAdBean adBean;
    public ZKBannerBean bannerBean;
    public ZKBannerAd.BannerAdInteractionListener interactionListener;

    /**
     * Only stores the references; no view exists until renderAd runs.
     */
    public BannerAdView(Context context, ZkAdRequest request, ZKAdBean adBean) {
        super();
        try {
            this.context = context;
            this.request = request;
            this.adBean = adBean;

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Entry point for showing the banner; all the work is in buildView.
     */
    public void renderAd() {

        buildView();
    }

    /**
     * 渲染布局
     */
    public void buildView() {
        // May be null, in which case the image URL is not set and the banner image stays empty.
        bannerBean = adBean.getZkBannerBean();
        adWidth = (int) request.getExpressViewWidth();
        // A width of zero means the request gave none, so 320 is used; both paths go through
        // adaptWidth.
        if (adWidth == 0) {
            adWidth = AdDialogHelper.getInstance().adaptWidth(context, 320.0F);
        } else {
            adWidth = AdDialogHelper.getInstance().adaptWidth(context, adWidth);
        }
        ZkLogUtils.d(true, StringUtils.newBuilder("banner的宽：").append(adWidth).toString());
        // Height keeps a 6.4:1 ratio; for example a width of 640 gives 100, and the int cast drops
        // any fraction.
        adHeight = (int) (adWidth / 6.4);
        int resId = DnResUtils.getLayout("dn_ad_banner", context);
        // Inflated without a parent, so the layout params are set on the next lines rather than
        // taken from the layout.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(resId, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
        rootView.setLayoutParams(lp);
        int bgViewid = DnResUtils.getId("zk_ad_banner_bg_iv", context);
        imageView = (com.obvadex.zkad.ad.view.AdImageView) rootView.findViewById(bgViewid);
        // The background image is forced to exactly the banner size, both through its params and
        // its max bounds.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = adWidth;
        layoutParams.height = adHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setMaxWidth(adWidth);
        imageView.setMaxHeight(adHeight);
        if (bannerBean != null) {
            imageView.setImageURL(bannerBean.getImage_url(), true);
            ZkLogUtils.d(true, StringUtils.newBuilder("Image_url:").append(bannerBean.getImage_url()).toString());
        }

        int logoViewid = DnResUtils.getId("zk_ad_banner_logo_iv", context);
        logoView = (ImageView) rootView.findViewById(logoViewid);
        ViewGroup.LayoutParams layoutParams1 = logoView.getLayoutParams();
        // Raw layout-param values, so the logo is 50 by 20 pixels and the close button is 30 by
        // 30, whatever the banner size.
        layoutParams1.width = 50;
        layoutParams1.height = 20;
        logoView.setLayoutParams(layoutParams1);

        int closeViewid = DnResUtils.getId("zk_ad_banner_close_iv", context);
        closeView = (ImageView) rootView.findViewById(closeViewid);
        ViewGroup.LayoutParams layoutParams2 = closeView.getLayoutParams();
        layoutParams2.width = 30;
        layoutParams2.height = 30;
        closeView.setLayoutParams(layoutParams2);


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClose();

            }
        });

        // A click anywhere on the banner notifies the listener, shows the click dialog (the
        // context is cast to Activity, so it must be one), then reports the click trackers with
        // type "2".
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionListener.onAdClick();
                AdDialogHelper.getInstance().showClickDialog((Activity) context, adBean, new ClickAdDialogListener() {
                    @Override
                    public void cancel() {
                        ZkLogUtils.d(true, "banner下载类广告点击了取消");
                    }

                    @Override
                    public void sure() {
                        ZkLogUtils.d(true, "banner下载类广告点击了确定");
                    }
                });          //打点
                TrackingReporter.report("2", "BannerClick", (ArrayList) adBean.getClick_trackers());
            }
        });
        // Success is reported with the unattached root view; exposure is reported only later, once
        // the view is drawn.
        interactionListener.onRenderSuccess(rootView, 1);

        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    //监听所在的view树有没有被绘制
                    if (rootView.getViewTreeObserver().isAlive()) {
                        ZkLogUtils.d(true, "容器被绘制");
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        ZkGlobal.getInstance().zkgLobalHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checks adBean as well, because recycle may have cleared it
                                // during the 500 ms wait.
                                if (!exposed && adBean != null) {
                                    exposed = true;
                                    interactionListener.onAdShow();
                                    TrackingReporter.report("1", "BannerExposure", (ArrayList) adBean.getImp_trackers());

                                }
                            }
                        }, 500);  //目前延迟500毫秒是对Banner的曝光打点
                    } else {
                        ZkLogUtils.d(true, "容器没有被绘制");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Returning false cancels the current drawing pass; the listener has already
                // removed itself, so later passes go ahead.
                return false;
            }
        });
    }


    /**
     * 设置广告容器交互
     */
    public void setInteractionListener(ZKBannerAd.BannerAdInteractionListener listener) {
        // Stored for buildView's render callback and for the close, click and exposure handlers.
        this.interactionListener = listener;

    }

    /**
     * Clears references after use; a pending exposure task finds adBean null and skips its report.
     */
    public void recycle() {

        if (context != null) {
            context = null;
        }
        if (adBean != null) {
            adBean = null;
        }
        if (request != null) {
            request = null;
        }
    }

}
