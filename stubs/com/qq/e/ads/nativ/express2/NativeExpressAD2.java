// Stand-in for the GDT SDK's express ad loader (v2) (see standin.AdStandIn): loadAd(count) gives
// count ads of the size set, for a known position id, or onNoAD.
package com.qq.e.ads.nativ.express2;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD2 {

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);
        void onNoAD(AdError adError);
    }

    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    /**
     * Without setAdSize, ads get width -1 (full width) and height -2 (wrap).
     */
    private int width = -1;
    private int height = -2;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The option is ignored here, while the SDK applies it to video play.
     */
    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(final int count) {
        AdStandIn.post(() -> {
            if (!AdStandIn.knows("GDT", posId)) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(context, posId, width, height));
            }
            listener.onLoadSuccess(ads);
        });
    }
}
