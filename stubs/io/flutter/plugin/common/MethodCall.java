// Stand-in for the Flutter engine's method call (a host that can't be had here): a method name and its
// arguments, as Dart sent them.
package io.flutter.plugin.common;

import java.util.Map;
import org.json.JSONObject;

public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /** The argument under key of Map or JSONObject arguments; null without arguments. */
  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    if (arguments instanceof Map) {
      return (T) ((Map<?, ?>) arguments).get(key);
    }
    if (arguments instanceof JSONObject) {
      return (T) ((JSONObject) arguments).opt(key);
    }
    if (arguments == null) {
      return null;
    }
    throw new ClassCastException();
  }
}
