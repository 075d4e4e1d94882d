// Stand-in for the Flutter engine's plug-in registry (a host that can't be had here): adding a plug-in
// attaches it to the engine and, when it is ActivityAware and an activity is attached, to the activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
  private final FlutterPlugin.FlutterPluginBinding binding;
  private final List<FlutterPlugin> plugins = new ArrayList<>();
  private Activity activity;

  public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
    this.binding = binding;
  }

  public void add(FlutterPlugin plugin) {
    plugins.add(plugin);
    plugin.onAttachedToEngine(binding);
    if (activity != null && plugin instanceof ActivityAware) {
      ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
    }
  }

  /** The engine's: attaches the activity to the plug-ins added so far and to those added later. */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
    for (FlutterPlugin plugin : plugins) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
      }
    }
  }
}
