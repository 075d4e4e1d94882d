/*
 * Listener for ad dialog events: success, show, click, exposure, close, and an error with code and
 * message.
 */
package com.obvadex.admediation.interfaces;

public interface DnInterDialogCallBack {
    void onSuccess();
    void onShow();
    void onADClicked();
    void onADError(int errorCode, String error);
    void onADExposure();
    void onADClosed();
}
