// Stand-in for the Flutter engine's platform view factory (a host that can't be had here): makes the view
// of one view type for Dart; the creation arguments arrive as Dart sent them (see StandardMessageCodec).
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
  /** The codec names the types the creation arguments arrive as; nothing is decoded here. */
  public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
  }

  public abstract PlatformView create(Context context, int viewId, Object args);
}
