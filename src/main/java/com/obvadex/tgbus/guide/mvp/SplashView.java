package com.obvadex.tgbus.guide.mvp;

import com.obvadex.tgbus.guide.beans.CheckUpdateBean;

/**
 * The splash screen as SplashPresenter drives it: the update check's answer, then the APK
 * download's progress.
 */
public interface SplashView {

    void navigateToMain();

    /**
     * @param checkUpdate the newest version, null when the server sent none
     */
    void onCheckUpdateResult(CheckUpdateBean.ResultBean checkUpdate);

    /**
     * @param maxSize the progress at the end of the download (100)
     */
    void onDownloadStart(int maxSize);

    /**
     * @param progress 0..100 percent
     */
    void showDownloadProgress(int progress);
}
