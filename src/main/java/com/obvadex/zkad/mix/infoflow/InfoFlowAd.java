/*
 * Adapts an ad bean to NativeInformationAd for self-rendered feed ads. The getters pick their
 * source by direct_template_id: ids 1 and 3 read the common bean, id 2 reads the information bean,
 * and any other id or any thrown error falls back to an empty string or list.
 * registerViewForInteraction wraps the caller's container in a NativeFeedAdContainer, reports
 * exposure once when that container attaches to a window, and gives each clickable view an
 * InfoFlowClickListener. destroy clears adBean, which stops later exposure reports and click
 * trackers from reading it.
 */
package com.obvadex.zkad.mix.infoflow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.ad.view.NativeFeedAdContainer;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.listener.ViewStatusListener;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.util.ArrayList;
import java.util.List;

public final class InfoFlowAd implements NativeInformationAd {
    /**
     * Kept as given; only adBean is cleared by destroy.
     */
    public final ZKAdBean bean;
    public final Context context;
    public ZKAdBean adBean;
    /**
     * Becomes true on the first attach-to-window report so later attaches don't report exposure
     * again.
     */
    public boolean exposed;

    public InfoFlowAd(ZKAdBean adBean, Context context) {
        super();
        this.bean = adBean;
        this.context = context;
        this.adBean = this.bean;
        this.exposed = false;
    }

    @Override
    public int getAdFrom() {
        return 0;
    }

    @Override
    public boolean isAPP() {
        return true;
    }

    @Override
    public String getAdPatternType() {

        // Ids 1, 2 and 3 map to the same digit; any other id, including 0, gives "4".
        if (adBean.getDirect_template_id() == 1) {
            return "1";
        } else if (adBean.getDirect_template_id() == 2) {
            return "2";
        } else if (adBean.getDirect_template_id() == 3) {
            return "3";
        } else {
            return "4";
        }
    }

    @Override
    public String getImgUrl() {
        try {
            // After destroy, adBean is null and the call throws inside the try, so the empty
            // fallback is returned.
            if (adBean.getDirect_template_id() == 1 || adBean.getDirect_template_id() == 3) {

                return adBean.getZkCommonBean().getImage_url();

            } else if (adBean.getDirect_template_id() == 2) {
                // Returns only the first URL; an empty list throws here and the catch falls back
                // to "".
                return adBean.getZkInformationGBean().getImage_urls().get(0);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        try {
            if (adBean.getDirect_template_id() == 1 || adBean.getDirect_template_id() == 3) {

                return adBean.getZkCommonBean().getLogo_url();
            } else if (adBean.getDirect_template_id() == 2) {
                return adBean.getZkInformationGBean().getLogo_url();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public List<String> getImgList() {
        try {
            // Only template 2 carries a list; every other template gets a fresh empty list.
            if (adBean.getDirect_template_id() == 2) {
                return adBean.getZkInformationGBean().getImage_urls();
            } else {
                return new ArrayList<String>();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new ArrayList<String>();
    }

    @Override
    public String getVideoView() {
        // No video is supported, so the video getters give null and "0".
        return null;
    }

    @Override
    public String getVideoDuration() {
        return "0";
    }

    @Override
    public String getTitle() {

        try {
            if (adBean.getDirect_template_id() == 1 || adBean.getDirect_template_id() == 3) {

                return adBean.getZkCommonBean().getTitle();
            } else if (adBean.getDirect_template_id() == 2) {
                return adBean.getZkInformationGBean().getTitle();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getDes() {
        try {
            if (adBean.getDirect_template_id() == 1 || adBean.getDirect_template_id() == 3) {

                return adBean.getZkCommonBean().getDescription();
            } else if (adBean.getDirect_template_id() == 2) {
                return adBean.getZkInformationGBean().getDescription();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void destroy() {

        // The null check is on the final bean, but it is adBean that is cleared.
        if (bean != null) {
            adBean = null;
        }
    }

    @Override
    public void registerViewForInteraction(final ViewGroup adContainer, List<View> clickAbleView, final AdInteractionListener listener) {
        // A null container leaves nothing bound.
        if (adContainer == null) {
            return;
        }

        NativeFeedAdContainer nativeFeedAdContainer;
        // Reusing an existing wrapper means binding the same container again does not nest a
        // second wrapper.
        if (adContainer.getParent() instanceof NativeFeedAdContainer) {
            nativeFeedAdContainer = (NativeFeedAdContainer) adContainer.getParent();
        } else {
            nativeFeedAdContainer = new NativeFeedAdContainer(context);
            // The wrapper takes a copy of the container's layout params so it fills the
            // container's old slot; the container must already have a ViewGroup parent.
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(params);

            ViewGroup parent = (ViewGroup) adContainer.getParent();
            parent.removeView(adContainer);
            parent.addView(nativeFeedAdContainer, layoutParams);
            nativeFeedAdContainer.addView(adContainer);
            ZkLogUtils.d(true, "直客信息流自渲染第一次bindView了！");
        }

        // Each bind replaces the status listener, so exposure goes to the listener from the latest
        // bind.
        nativeFeedAdContainer.setViewStatusListener(new ViewStatusListener() {
            @Override
            public void onAttachToWindow() {
                ZkLogUtils.d(true, "onAttachToWindow:");
                // For example, the first attach reports and sets exposed; a view recycled back
                // onto the screen attaches again but reports nothing.
                if (!exposed && adBean != null) {
                    ZkLogUtils.d(true, "信息流自渲染曝光:");
                    exposed = true;
                    listener.onAdExposed();

                    TrackingReporter.report("1", "InformationExposure", (ArrayList) adBean.getImp_trackers());

                }
            }

            @Override
            public void onDetachFromWindow() {
                ZkLogUtils.d(true, "onDetachFromWindow：");
            }

            @Override
            public void onWindowVisibilityChanged(int visibility) {
                ZkLogUtils.d(true, "onWindowVisibilityChanged：" + visibility);
            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {

            }

            @Override
            public void onDispatchTouchEvent(MotionEvent ev) {

            }
        });


        // A null list leaves clicks unbound; each view gets its own listener object.
        if (clickAbleView != null) {
            for (int i = 0; i < clickAbleView.size(); i++) {
                clickAbleView.get(i).setOnClickListener(new InfoFlowClickListener(InfoFlowAd.this, listener));
            }
        }

    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void resume() {

    }

    /**
     * Only logs; click handling happens in InfoFlowClickListener.
     */
    @Override
    public void onAdClicked() {
        ZkLogUtils.d("ZkFreed :onAdClicked");
    }

    @Override
    public void onAdExposed() {

    }
}
