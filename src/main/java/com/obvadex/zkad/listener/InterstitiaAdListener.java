package com.obvadex.zkad.listener;

/**
 * Interstitial callbacks: the shared ones plus the dialog's close.
 */
public interface InterstitiaAdListener extends BaseAdListener {
    void onAdClosed();
}
