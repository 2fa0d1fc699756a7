// Stand-in for Flutter's MethodChannel: calls travel as MethodCall objects over the messenger.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null
        : (message, reply) -> {
          // A thrown exception answers with its code, message and null details, while Flutter's
          // error reply also carries the exception's stack trace.
          try {
            handler.onMethodCall((MethodCall) message, new Result() {
              @Override
              public void success(Object result) {
                reply.reply(result);
              }

              @Override
              public void error(String code, String message, Object details) {
                reply.reply(new Error(code, message, details));
              }

              @Override
              public void notImplemented() {
                reply.reply(NOT_IMPLEMENTED);
              }
            });
          } catch (RuntimeException e) {
            // As the embedding does: a handler's exception answers Dart with an error.
            reply.reply(new Error("error", e.getMessage(), null));
          }
        });
  }

  public void invokeMethod(String method, Object arguments) {
    messenger.send(name, new MethodCall(method, arguments));
  }

  /** What the Dart side receives for notImplemented(). */
  public static final Object NOT_IMPLEMENTED = new Object();

  /** What the Dart side receives for error(). */
  public static final class Error {
    public final String code;
    public final String message;
    public final Object details;

    Error(String code, String message, Object details) {
      this.code = code;
      this.message = message;
      this.details = details;
    }
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
  }
}
