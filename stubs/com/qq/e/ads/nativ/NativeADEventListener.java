// Stand-in for the GDT SDK's self-render ad event listener (see standin.AdStandIn).
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();
    void onADClicked();
}
