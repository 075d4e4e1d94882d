// Stand-in for one GDT self-render ad's data (see standin.AdStandIn): a picture ad whose title names
// the network and position id (no image is fetched); bindAdToView shows a placeholder in the
// container and reports exposure once it is on a window, and a click on each click view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeUnifiedADData {

    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT ad · " + posId;
    }

    public String getDesc() {
        return "A placeholder from the GDT stand-in";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppScore() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        AdStandIn.Events events = new AdStandIn.Events() {
            @Override
            public void shown() {
                listener.onADExposed();
            }

            @Override
            public void clicked() {
                listener.onADClicked();
            }
        };
        View placeholder = AdStandIn.placeholder(context, "GDT", posId, -1, -1, false, new AdStandIn.Events() {
        });
        placeholder.setClickable(false);
        container.addView(placeholder);
        AdStandIn.watch(container, clickViews, events);
    }

    public void destroy() {
        listener = null;
    }
}
