// Stand-in for the Flutter engine's activity binding (a host that can't be had here).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  Activity getActivity();
}
