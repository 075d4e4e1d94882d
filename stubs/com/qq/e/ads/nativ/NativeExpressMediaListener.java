// Stand-in for the GDT SDK's express ad video listener (see standin.AdStandIn).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Of these, this stub calls only onVideoCached, from preloadVideo.
 */
public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView view);
    void onVideoLoading(NativeExpressADView view);
    void onVideoCached(NativeExpressADView view);
    void onVideoPageOpen(NativeExpressADView view);
    void onVideoPageClose(NativeExpressADView view);
    void onVideoStart(NativeExpressADView view);
    void onVideoPause(NativeExpressADView view);
    void onVideoComplete(NativeExpressADView view);
    void onVideoError(NativeExpressADView view, AdError error);
    void onVideoReady(NativeExpressADView view, long duration);
}
