// Stand-in for the GDT SDK's express ad (v2) video listener (see standin.AdStandIn); the stand-in's
// ads are pictures, so it is never called.
package com.qq.e.ads.nativ.express2;

public interface MediaEventListener {
    void onVideoStart();
    void onVideoPause();
    void onVideoComplete();
    void onVideoError();
    void onVideoResume();
    void onVideoCache();
}
