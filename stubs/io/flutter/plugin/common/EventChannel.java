// Stand-in for the Flutter engine's event channel (a host that can't be had here). Dart listens by
// sending MethodCall("listen", arguments) on the channel's name and stops with "cancel"; events go to
// Dart as messages on that name. As on the engine, a channel has one live listener: a new "listen"
// cancels the earlier one, and the earlier sink then sends nothing.
package io.flutter.plugin.common;

import java.util.concurrent.atomic.AtomicReference;

public class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    if (handler == null) {
      messenger.setMessageHandler(name, null);
      return;
    }
    AtomicReference<EventSink> active = new AtomicReference<>();
    messenger.setMessageHandler(name, (message, reply) -> {
      MethodCall call = (MethodCall) message;
      if ("listen".equals(call.method)) {
        EventSink[] sink = new EventSink[1];
        sink[0] = event -> {
          if (active.get() == sink[0]) {
            messenger.send(name, event, null);
          }
        };
        if (active.getAndSet(sink[0]) != null) {
          handler.onCancel(null);
        }
        handler.onListen(call.arguments, sink[0]);
        reply.reply(null);
      } else if ("cancel".equals(call.method) && active.getAndSet(null) != null) {
        handler.onCancel(call.arguments);
        reply.reply(null);
      }
    });
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);
  }
}
