package com.obvadex.zkad.listener;

/**
 * Splash resource preload result.
 */
public interface PreLoadRSListener {
    void onLoadSuccess();

    void onLoadFail(int errorCode, String errorMsg);
}
