// Stand-in for the Mintegral SDK's set-up listener (see standin.AdStandIn).
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();
    void onInitFail();
}
