/*
 * Wraps one RelativeLayout as a Flutter platform view. getView hands that container to Flutter,
 * and callers add views through the public container field.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import io.flutter.plugin.platform.PlatformView;

public final class RelativeLayoutPlatformView2 implements PlatformView {
    @NonNull
    public final RelativeLayout container;

    public RelativeLayoutPlatformView2(@NonNull Context context) {
        container = new RelativeLayout(context);
    }

    @NonNull
    public final RelativeLayout getContainer() {
        return container;
    }

    @NonNull
    @Override
    public View getView() {
        return container;
    }

    /**
     * Nothing is released here, so the container and its children stay with this object.
     */
    @Override
    public void dispose() {

    }
}
