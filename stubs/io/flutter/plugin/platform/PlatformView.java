// Stand-in for the Flutter engine's platform view (a host that can't be had here): a native view that
// Dart places on its screen.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
