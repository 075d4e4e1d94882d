package com.obvadex.zkad.listener;

import android.view.MotionEvent;

/**
 * Window and touch events of a NativeFeedAdContainer, forwarded to the feed ad.
 */
public interface ViewStatusListener {
    void onAttachToWindow();

    void onDetachFromWindow();

    void onWindowVisibilityChanged(int visibility);

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onDispatchTouchEvent(MotionEvent event);
}
