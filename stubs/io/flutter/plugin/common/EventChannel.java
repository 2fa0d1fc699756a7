// Stand-in for Flutter's EventChannel: Dart's "listen" and "cancel" calls reach the stream handler,
// and what the sink sends goes to Dart over the messenger.
package io.flutter.plugin.common;

public final class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(StreamHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      MethodCall call = (MethodCall) message;
      if ("listen".equals(call.method)) {
        // Unlike Flutter, a repeated listen skips onCancel for the earlier listener.
        handler.onListen(call.arguments, new EventSink() {
          @Override
          public void success(Object event) {
            messenger.send(name, event);
          }

          @Override
          public void error(String code, String message, Object details) {
            messenger.send(name, new MethodChannel.Error(code, message, details));
          }

          @Override
          public void endOfStream() {
            messenger.send(name, null);
          }
        });
      } else if ("cancel".equals(call.method)) {
        // Called even with no active listen; Flutter then replies with an error instead.
        handler.onCancel(call.arguments);
      }
      reply.reply(null);
    });
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
  }
}
