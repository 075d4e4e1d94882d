// Stand-in for the Flutter engine's method channel (a host that can't be had here): Dart's calls on the
// channel's name reach the handler; invokeMethod sends a MethodCall to Dart. A handler that throws
// replies with the exception, as the engine turns it into an error reply.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void invokeMethod(String method, Object arguments) {
    messenger.send(name, new MethodCall(method, arguments), null);
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      try {
        handler.onMethodCall((MethodCall) message, reply::reply);
      } catch (RuntimeException e) {
        reply.reply(e);
      }
    });
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);
  }
}
