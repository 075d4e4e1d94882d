// Stand-in for the Flutter engine's messenger (a host that can't be had here): messages between Dart and
// native go by channel name as Java objects (no byte encoding). Native sets a handler per channel and
// sends to Dart; DartExecutor is the one implementation and also plays Dart's end.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /** Sends a message to Dart's handler of the channel; the reply, if any, goes to callback. */
  void send(String channel, Object message, BinaryReply callback);

  /** The native handler of the channel's messages from Dart (null removes it). */
  void setMessageHandler(String channel, BinaryMessageHandler handler);

  interface BinaryMessageHandler {
    void onMessage(Object message, BinaryReply reply);
  }

  interface BinaryReply {
    void reply(Object reply);
  }
}
