package com.obvadex.zkad.listener;

/**
 * Result of TrackingReporter.preloadImage, delivered on the main thread.
 */
public interface HttpDownLoadImageListener {
    void onSuccess();

    void onFail(int code, String msg);
}
