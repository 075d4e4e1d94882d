// Stand-in for the Flutter engine's platform view registry (a host that can't be had here): the factory
// of each view type; Dart's side creates a view of a type through create.
package io.flutter.plugin.platform;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();
  private int nextId;

  /** False when the view type already has a factory. */
  public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
    return factories.putIfAbsent(viewType, factory) == null;
  }

  /** Dart's side: a new view of viewType with the creation arguments, null for an unknown type. */
  public PlatformView create(Context context, String viewType, Object args) {
    PlatformViewFactory factory = factories.get(viewType);
    return factory == null ? null : factory.create(context, nextId++, args);
  }
}
