/*
 * Shows one ad creative as a dialog and turns its lifecycle into listener callbacks and tracker
 * pings. onCreate inflates the layout by name through DnResUtils. It wires a tap on the image to
 * the click callback, the click dialog and the click trackers, the close button to dismiss and
 * onAdClosed, and each show to onAdShow, onAdExposed and the impression trackers. The activity, ad
 * bean and listener set in the constructor must stay non-null for the dialog's life, since every
 * handler uses them.
 */
package com.obvadex.zkad.mix.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.obvadex.zkad.ad.view.AdImageView;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.listener.InterstitiaAdListener;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;
import com.obvadex.zkad.nomixutils.DnResUtils;

import java.util.ArrayList;

/**
 * The interstitial: the creative's image with a close button (layout dn_ad_interstitial). Showing
 * reports the exposure, a tap on the image the click, the close button the close.
 */
public class InterstitialAdDialog extends Dialog {
    public Activity activity;
    public ZKAdBean adBean;
    public InterstitiaAdListener listener;

    /**
     * The activity doubles as the context for resource lookups, so the layout and ids are resolved
     * in its package.
     */
    public InterstitialAdDialog(Activity activity, int themeResId, ZKAdBean adBean, InterstitiaAdListener listener) {
        super(activity, themeResId);
        this.activity = activity;
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DnResUtils.getLayout("dn_ad_interstitial", activity));
        // Only outside touches are blocked; the close button is the exit this code wires.
        setCanceledOnTouchOutside(false);
        AdImageView imageView = findViewById(DnResUtils.getId("dn_interstitial_iv", activity));
        // Without a common bean, the image view is left without a URL.
        if (adBean.getZkCommonBean() != null) {
            imageView.setImageURL(adBean.getZkCommonBean().getImage_url(), false);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
                // Both answers of the click dialog are ignored here: the click is counted before
                // the user picks either.
                AdDialogHelper.getInstance().showClickDialog(activity, adBean, new ClickAdDialogListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void sure() {
                    }
                });
                // Reported as type "2", the click event. A null tracker list makes report return
                // without a request.
                TrackingReporter.report("2", "InterstitialClick", (ArrayList<String>) adBean.getClick_trackers());
            }
        });
        findViewById(DnResUtils.getId("dn_interstitial_close_iv", activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that shows another ad does not find
                // this one still up.
                dismiss();
                listener.onAdClosed();
            }
        });
        // Registered in onCreate, which the first show() runs before the dialog becomes visible,
        // so the first show already triggers it. Each later show of the same dialog fires the
        // exposure again.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onAdShow();
                listener.onAdExposed();
                TrackingReporter.report("1", "InterstitialExposure", (ArrayList<String>) adBean.getImp_trackers());
            }
        });
    }
}
