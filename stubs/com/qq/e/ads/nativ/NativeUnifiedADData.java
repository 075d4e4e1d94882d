// Stand-in for one GDT self-render ad's data (see standin.AdStandIn): a picture ad whose title and
// description name the network, position id and the ad's index in its load; its image and icon are
// file URLs of the placeholders stubs/standin/gdt-image.png and gdt-icon.png. bindAdToView shows a
// placeholder with them in the container and reports exposure once it is on a window, and a click
// on each click view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeUnifiedADData {

    private static final File IMAGE = new File("stubs/standin/gdt-image.png").getAbsoluteFile();
    private static final File ICON = new File("stubs/standin/gdt-icon.png").getAbsoluteFile();

    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT ad · " + posId + " #" + index;
    }

    public String getDesc() {
        return "Self-render ad " + index + " of " + posId + " from the GDT stand-in";
    }

    public String getImgUrl() {
        return Uri.fromFile(IMAGE).toString();
    }

    public String getIconUrl() {
        return Uri.fromFile(ICON).toString();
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
        FrameLayout placeholder = AdStandIn.placeholder(context, "GDT", posId + " #" + index, -1, -1, false,
                new AdStandIn.Events() {
                });
        placeholder.setClickable(false);
        ImageView image = new ImageView(context);
        image.setImageBitmap(BitmapFactory.decodeFile(IMAGE.getPath()));
        placeholder.addView(image, 0, new FrameLayout.LayoutParams(-1, -1));
        ImageView icon = new ImageView(context);
        icon.setImageBitmap(BitmapFactory.decodeFile(ICON.getPath()));
        placeholder.addView(icon, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        container.addView(placeholder);
        AdStandIn.watch(container, clickViews, events);
    }

    public void destroy() {
        listener = null;
    }
}
