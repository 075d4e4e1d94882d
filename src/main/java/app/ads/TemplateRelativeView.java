/*
 * Exposes one RelativeLayout, built from the constructor's Context, as a Flutter platform view.
 * AdManager.relativeViews keeps instances by context id, and dispose leaves the layout as it is.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import io.flutter.plugin.platform.PlatformView;

public final class TemplateRelativeView implements PlatformView {
    public final RelativeLayout layout;

    public TemplateRelativeView(Context context) {
        layout = new RelativeLayout(context);
    }

    public final RelativeLayout getLayout(){
        return layout;
    }

    @NonNull
    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void dispose() {

    }
}
