// Stand-in for the Flutter engine's standard codec (a host that can't be had here). Its value types are
// what Dart's values arrive as: null, Boolean, Integer (Long past 32 bits), Double, String, List
// (ArrayList) and Map (HashMap); Dart's side of the stand-in passes them as such objects.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
