/*
 * Loads a single GDT self-render ad for the given app and position and shows it in a
 * non-cancelable dialog with a close button. Calling show only starts the load; the dialog appears
 * after onADLoaded, and a load with no ad reports onADError and never shows it. On success the
 * callback order is onSuccess, then onShow, then exposure and clicks as GDT reports them, and
 * onADClosed once the close button is tapped.
 */
package com.obvadex.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvadex.admediation.interfaces.DnInterDialogCallBack;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeAdContainer;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * The SDK's own interstitial for GDT (GdtInterstitial uses it when the entry has an app key): show
 * loads one GDT self-render ad and, once it is there, shows it in this dialog with a close button.
 * The callback hears of the load (onSuccess), the show, exposure, clicks, the close, and a load
 * failure (onADError with GDT's code).
 */
public class InterDialog extends Dialog {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final DnInterDialogCallBack callBack;

    public InterDialog(Activity activity, int themeResId, String appId, String posId, DnInterDialogCallBack callBack) {
        super(activity, themeResId);
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.callBack = callBack;
        // The back key and outside touches can't dismiss it, so the close button's listener is
        // where onADClosed is sent.
        setCancelable(false);
    }

    @Override
    public void show() {
        GDTADManager.getInstance().initWith(activity, appId);
        new NativeUnifiedAD(activity, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // onSuccess goes out before the view is built; only the first ad is used, because
                // loadData asked for one.
                callBack.onSuccess();
                showAd(ads.get(0));
            }

            @Override
            public void onNoAD(AdError adError) {
                callBack.onADError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }).loadData(1);
    }

    private void showAd(NativeUnifiedADData ad) {
        // The ad area is four fifths of the screen width and five sixths of that in height: a 1080
        // px wide screen gives 864 x 720.
        int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        FrameLayout root = new FrameLayout(activity);
        NativeAdContainer container = new NativeAdContainer(activity);
        root.addView(container, new FrameLayout.LayoutParams(width, width * 5 / 6));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onADClosed();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                callBack.onADExposure();
            }

            @Override
            public void onADClicked() {
                callBack.onADClicked();
            }
        });
        // The container is the only clickable view, so a tap anywhere in it reaches GDT and then
        // onADClicked.
        ad.bindAdToView(activity, container, null, Collections.<View>singletonList(container));
        // super.show, because this class's show starts a new load.
        super.show();
        callBack.onShow();
    }
}
