// Stand-in for the GDT SDK's self-render ad loader (see standin.AdStandIn): loadData(count) gives
// count ads' data (indexed from 0) for a known position id, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        AdStandIn.post(() -> {
            if (!AdStandIn.knows("GDT", posId)) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}
