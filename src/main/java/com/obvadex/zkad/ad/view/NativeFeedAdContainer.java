/*
 * Forwards the frame's window lifecycle and touch dispatch to one optional ViewStatusListener.
 * Each hook runs the framework's own handling first, except touch, where the listener is told
 * first. With no listener set, it behaves as a plain FrameLayout.
 */
package com.obvadex.zkad.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.obvadex.zkad.listener.ViewStatusListener;

/**
 * The frame a self-rendered feed ad wraps the host's view in; it tells the ad about window and
 * touch events.
 */
public class NativeFeedAdContainer extends FrameLayout {
    /**
     * Public, so it can be set directly or through the setter. Each hook checks it for null, so it
     * may be cleared at any time; a new value replaces the old one.
     */
    public ViewStatusListener viewStatusListener;

    public NativeFeedAdContainer(Context context) {
        super(context);
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        this.viewStatusListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewStatusListener != null) {
            viewStatusListener.onAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewStatusListener != null) {
            viewStatusListener.onDetachFromWindow();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Called before the super dispatch, so the listener sees every event reaching this frame,
        // including those a child then consumes. It only observes: the value returned is always
        // the one from super.
        if (viewStatusListener != null) {
            viewStatusListener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
