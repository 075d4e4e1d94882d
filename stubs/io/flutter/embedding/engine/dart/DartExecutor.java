// Stand-in for the Flutter engine's Dart executor (a host that can't be had here; no Dart code runs). It
// routes messages by channel name: native handlers get what Dart sends, and what native sends goes to
// the handler Dart's side set for the channel (tests and the start harness play Dart).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
  private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

  @Override
  public void send(String channel, Object message, BinaryReply callback) {
    deliver(dartHandlers.get(channel), message, callback);
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    put(nativeHandlers, channel, handler);
  }

  /** Dart's side: sends a message to the native handler of the channel (none: no reply comes). */
  public void sendFromDart(String channel, Object message, BinaryReply callback) {
    deliver(nativeHandlers.get(channel), message, callback);
  }

  /** Dart's side: receives what native sends on the channel. */
  public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
    put(dartHandlers, channel, handler);
  }

  private static void deliver(BinaryMessageHandler handler, Object message, BinaryReply callback) {
    if (handler != null) {
      handler.onMessage(message, callback != null ? callback : reply -> { });
    }
  }

  private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
