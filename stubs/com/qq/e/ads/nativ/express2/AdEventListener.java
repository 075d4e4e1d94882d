// Stand-in for the GDT SDK's express ad (v2) event listener (see standin.AdStandIn).
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onRenderSuccess();
    void onRenderFail();
    void onExposed();
    void onClick();
    void onAdClosed();
}
