// Stand-in for the Mintegral ad SDK, which can't be had here (see standin.AdStandIn): its set-up,
// accepting any app id and key.
package com.mintegral.msdk;

import android.content.Context;

import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        listener.onInitSuccess();
    }
}
