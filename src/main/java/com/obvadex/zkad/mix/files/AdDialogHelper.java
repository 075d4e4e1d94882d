/*
 * showClickDialog is the entry point. For a download ad, it either asks first or goes straight to
 * startDownload, which records install data in SpUtils, fires the DownloadStart trackers and hands
 * a FileBean to NewAdDownLoadService. netTip picks the dialog text from the connection type. The
 * singleton keeps no state, and dp2px and adaptWidth stand apart from the click path.
 */
package com.obvadex.zkad.mix.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obvadex.zkad.ad.view.ZKWebViewActivity;
import com.obvadex.zkad.bean.FileBean;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.listener.ClickAdDialogListener;
import com.obvadex.zkad.service.NewAdDownLoadService;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a click on any ZK ad does: an app download (action 2; after a confirm dialog when
 * download_tip is 1), else the deeplink when an app takes it, else the landing page in
 * ZKWebViewActivity. Also the SDK's dp conversions.
 */
public class AdDialogHelper {
    private static final AdDialogHelper INSTANCE = new AdDialogHelper();

    public static AdDialogHelper getInstance() {
        return INSTANCE;
    }

    public int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating, to round to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A width in dp as pixels, at most the screen width.
     */
    public int adaptWidth(Context context, float dp) {
        // For example, 400 dp at density 3 is 1200 px, capped to 1080 on a screen 1080 pixels
        // wide.
        return Math.min(dp2px(context, dp), context.getResources().getDisplayMetrics().widthPixels);
    }

    public void showClickDialog(final Activity activity, final ZKAdBean adBean, final ClickAdDialogListener listener) {
        // This block always returns, so a download ad never opens its deeplink or landing page.
        if (adBean.getAction() == 2) {
            if (adBean.getDownload_tip() == 1) {
                // Back and outside taps cannot dismiss the dialog, so the listener always hears
                // sure or cancel. Without the tip, the listener gets no call at all.
                new AlertDialog.Builder(activity)
                        .setMessage(netTip(activity))
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(activity, adBean);
                                listener.sure();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.cancel();
                            }
                        })
                        .show();
            } else {
                startDownload(activity, adBean);
            }
            return;
        }
        if (!TextUtils.isEmpty(adBean.getDeeplink_url())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adBean.getDeeplink_url()));
            // resolveActivity guards startActivity, which would throw if no app handles the link.
            // When none does, the landing page is opened instead.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        // With neither a resolvable deeplink nor a target URL, the click does nothing.
        if (!TextUtils.isEmpty(adBean.getTarget_url())) {
            Intent intent = new Intent(activity, ZKWebViewActivity.class);
            // The landing page is passed under the extra key obvaDexUrl.
            intent.putExtra("obvaDexUrl", adBean.getTarget_url());
            activity.startActivity(intent);
        }
    }

    private String netTip(Context context) {
        // Connection types 1, 3 and 4 pick the Wi-Fi, 3G and 4G texts from ZkGlobal; every other
        // value, including 2, gets netTypeYD.
        switch (NetworkUtils.getConnectionType(context)) {
            case 1:
                return ZkGlobal.getInstance().netTypeWifi;
            case 3:
                return ZkGlobal.getInstance().netType3G;
            case 4:
                return ZkGlobal.getInstance().netType4G;
            default:
                return ZkGlobal.getInstance().netTypeYD;
        }
    }

    /**
     * Saves the package and install report the install receiver reads, then queues the APK; the
     * file is saved under download_file_name.
     */
    private void startDownload(Activity activity, ZKAdBean adBean) {
        // Each download overwrites the previous values under "DnPackName" and "installed", so only
        // the latest download's data is kept. A JSON failure leaves "installed" unchanged but
        // still starts the download.
        SpUtils.put(activity, "DnPackName", adBean.getDownload_app_bundle());
        try {
            JSONObject installed = new JSONObject();
            installed.put("reqid", adBean.getReqid());
            installed.put("aid", adBean.getAid());
            installed.put("positionId", adBean.getPositionId());
            installed.put("bundle", adBean.getDownload_app_bundle());
            SpUtils.put(activity, "installed", installed.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The start trackers are cast to ArrayList, so the bean must hold an ArrayList or null;
        // the end trackers are copied into a new list instead.
        TrackingReporter.report("3", "DownloadStart", (ArrayList<String>) adBean.getDownload_start_trackers());
        ArrayList<String> endTrackers = adBean.getDownload_end_trackers() == null ? null : new ArrayList<>(adBean.getDownload_end_trackers());
        // The target URL is the address the APK is fetched from. The numeric argument is the
        // bundle's hashCode, and String.valueOf makes a null bundle hash as "null".
        NewAdDownLoadService.startZkService(activity, new FileBean(adBean.getTarget_url(), adBean.getDownload_file_name(),
                adBean.getDownload_app_bundle(), String.valueOf(adBean.getDownload_app_bundle()).hashCode(), endTrackers, adBean.getDownload_app_md5()));
    }
}
