// Stand-in for the Flutter engine (a host that can't be had here; no Dart code runs): its messenger
// (DartExecutor), its plug-ins and its platform view registry.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
  private final PluginRegistry plugins;

  public FlutterEngine(Context context) {
    plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
        context.getApplicationContext(), dartExecutor, platformViewRegistry));
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }

  /** Dart's side: where its platform views are made. */
  public PlatformViewRegistry getPlatformViewRegistry() {
    return platformViewRegistry;
  }
}
