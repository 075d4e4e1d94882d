/*
 * Wraps one RelativeLayout, built from the given Context, as a Flutter platform view. getView and
 * getLayout return that same layout, so ad content added to it appears inside Flutter.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import io.flutter.plugin.platform.PlatformView;

import org.jetbrains.annotations.NotNull;

public final class InformationFeedRelativeView implements PlatformView {
   @NotNull
   public final RelativeLayout layout;

   @NotNull
   public final RelativeLayout getLayout() {
      return this.layout;
   }

   /**
    * This method and the attach and detach hooks only log. The layout and any children added to it
    * are not released or detached here.
    */
   public void dispose() {
      LogUtil.debug("DnInformationFeedRelativeView.dispose");
   }

   @NotNull
   public View getView() {
      return (View)this.layout;
   }

   public void onFlutterViewAttached(@NotNull View flutterView) {
      LogUtil.debug("DnInformationFeedRelativeView.onFlutterViewAttached");
   }

   public void onFlutterViewDetached() {
      LogUtil.debug("DnInformationFeedRelativeView.onFlutterViewDetached");
   }

   public InformationFeedRelativeView(@NotNull Context context) {
      super();
      this.layout = new RelativeLayout(context);
   }
}
