/*
 * Runs the splash screen's update flow. checkUpdate asks the server for the newest version and
 * records its version code in VersionChecker, then hands the result to the view; on failure it
 * sends the view to the main screen. When the view then calls downloadApp, the APK is saved as
 * update.apk in the cache folder and progress is reported in whole percents. On success, install
 * opens the package installer; a failed download also goes to the main screen.
 */
package com.obvadex.tgbus.guide.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.obvadex.base.net.NetCallback;
import com.obvadex.base.net.NetManager;
import com.obvadex.base.utils.VersionChecker;
import com.obvadex.tgbus.common.config.ApiConfig;
import com.obvadex.tgbus.common.presenter.BasePresenter;
import com.obvadex.tgbus.common.presenter.BeanCallback;
import com.obvadex.tgbus.guide.beans.CheckUpdateBean;

import java.io.File;

/**
 * Checks for a newer version (VersionChecker gets its version code) and downloads the APK, which it
 * then hands to the package installer. When the check or the download fails, the app goes on to
 * the main screen.
 */
public class SplashPresenter extends BasePresenter<SplashView> {
    /** The app's FileProvider, which lets the installer read the downloaded APK. */
    static final String FILE_PROVIDER = "com.obvadex.tgbus.provider";

    public SplashPresenter(Context context, SplashView view, String tag) {
        super(context, view, tag);
    }

    public void checkUpdate() {
        NetManager.getInstance().get(ApiConfig.CHECK_UPDATE, null, requestTag(ApiConfig.CHECK_UPDATE),
                new BeanCallback<SplashView, CheckUpdateBean>(this, CheckUpdateBean.class) {
                    @Override
                    protected void onBean(SplashView view, CheckUpdateBean bean) {
                        // Only a non-null result updates VersionChecker; the view still gets the
                        // result, null included, and decides itself.
                        if (bean.result != null) {
                            VersionChecker.getInstance().setServerVersionCode(bean.result.versioncode);
                        }
                        view.onCheckUpdateResult(bean.result);
                    }

                    @Override
                    protected void onError(SplashView view, int state, String message) {
                        view.navigateToMain();
                    }
                });
    }

    /**
     * Downloads the APK at url into the cache folder, showing the progress in percent.
     */
    public void downloadApp(String url) {
        // The maximum of 100 and progress 0 are set first, so the bar is reset before the first
        // byte arrives.
        getView().onDownloadStart(100);
        getView().showDownloadProgress(0);
        File apk = new File(context.getCacheDir(), "update.apk");
        NetManager.getInstance().download(url, apk, requestTag(ApiConfig.CHECK_UPDATE), new NetCallback() {
            // The last percent sent to the view; it starts at 0, which the call above has already
            // shown.
            private int shown;

            @Override
            public void onProgress(long current, long total) {
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25. An unknown or zero total gives 0 rather than
                // dividing by zero.
                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // Only a changed percent is sent, so at most 101 updates reach the view however
                // many progress callbacks arrive.
                if (getView() != null && percent != shown) {
                    shown = percent;
                    getView().showDownloadProgress(percent);
                }
            }

            @Override
            public void onSuccess(String path, Object flag) {
                if (getView() != null) {
                    install(new File(path));
                }
            }

            @Override
            public void onFailure(int code, String message, String response) {
                if (getView() != null) {
                    getView().navigateToMain();
                }
            }
        });
    }

    private void install(File apk) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apk.getParentFile().setExecutable(true, false);
            apk.setReadable(true, false);
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FILE_PROVIDER, apk) : Uri.fromFile(apk);
        // NEW_TASK lets startActivity run from a context that may not be an activity; the read
        // grant lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
