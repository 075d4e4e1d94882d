/*
 * Handles a click on a feed ad view: it shows the click dialog for the ad, notifies the caller's
 * listener, then reports the click trackers with type "2".
 */
package com.obvadex.zkad.mix.infoflow;

import android.app.Activity;
import android.view.View;

import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.mix.files.AdDialogHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;

import java.util.ArrayList;

public class InfoFlowClickListener implements View.OnClickListener {
    public final InfoFlowAd infoFlowAd;
    public final NativeInformationAd.AdInteractionListener listener;

    public InfoFlowClickListener(InfoFlowAd infoFlowAd, NativeInformationAd.AdInteractionListener listener) {
        super();
        this.infoFlowAd = infoFlowAd;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The ad's context is cast to Activity, so the ad must be created with one; the dialog
        // shows before the listener and tracking run.
        AdDialogHelper.getInstance().showClickDialog((Activity) infoFlowAd.context, infoFlowAd.adBean, new InfoFlowDialogListener(this));
        listener.onAdClicked();
        TrackingReporter.report("2", "InformationClick", (ArrayList) infoFlowAd.adBean.getClick_trackers());

    }
}
