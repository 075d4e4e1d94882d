// Stand-in for the GDT SDK's express ad loader (v1) (see standin.AdStandIn): loadAD(count) gives
// count ad views of the asked size, for a known position id, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);
        void onADLoaded(List<NativeExpressADView> views);
        void onRenderFail(NativeExpressADView view);
        void onRenderSuccess(NativeExpressADView view);
        void onADExposure(NativeExpressADView view);
        void onADClicked(NativeExpressADView view);
        void onADClosed(NativeExpressADView view);
        void onADLeftApplication(NativeExpressADView view);
        void onADOpenOverlay(NativeExpressADView view);
        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The option is ignored here, while the SDK applies it to video play.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * The policy is ignored here, while the SDK applies it to video play.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD(final int count) {
        AdStandIn.post(() -> {
            if (!AdStandIn.knows("GDT", posId)) {
                listener.onNoAD(new AdError(AdStandIn.NO_AD, AdStandIn.noAd("GDT", posId)));
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, posId, size, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
