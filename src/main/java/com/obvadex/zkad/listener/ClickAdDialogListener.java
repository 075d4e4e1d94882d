/*
 * Two no-argument callbacks, cancel and sure, reporting a click-ad dialog's outcome.
 */
package com.obvadex.zkad.listener;

public interface ClickAdDialogListener {
    void cancel();
    void sure();
}
