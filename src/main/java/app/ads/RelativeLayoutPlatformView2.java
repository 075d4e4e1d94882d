package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import io.flutter.plugin.platform.PlatformView;

/**
 * Flutter platform view backed by one RelativeLayout made at construction; getContainer and
 * getView return that same instance.
 */
public final class RelativeLayoutPlatformView2 implements PlatformView {
    @td.d_2
    public final RelativeLayout container;

    public RelativeLayoutPlatformView2(@td.d_2 Context context) {
        container = new RelativeLayout(context);
    }

    @td.d_2
    public final RelativeLayout getContainer() {
        return container;
    }

    @td.d_2
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {

    }
}
