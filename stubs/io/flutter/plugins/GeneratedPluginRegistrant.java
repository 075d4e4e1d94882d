// Stand-in for the class the Flutter tool generates from the Dart app's plug-in list (a host that can't
// be had here; the Dart app is not in the tree): no listed plug-in has a native part to register here.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
  public static void registerWith(FlutterEngine flutterEngine) {
  }
}
