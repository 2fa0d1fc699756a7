// Stand-in for Flutter's DartExecutor. No Dart runs: this messenger routes by channel name in
// process, and its Dart-side calls (invokeFromDart, listen, cancel, received) play the Dart app.
// As in the embedding, a reply sent off the main thread throws.
package io.flutter.embedding.engine.dart;

import android.os.Looper;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
  private final Map<String, List<Object>> received = new HashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  public void executeDartEntrypoint(DartEntrypoint entrypoint) {
  }

  @Override
  public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  @Override
  public synchronized void send(String channel, Object message) {
    received.computeIfAbsent(channel, c -> new ArrayList<>()).add(message);
  }

  /** Dart side: calls a method on a channel; the answer reaches result. */
  public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
    BinaryMessageHandler handler;
    synchronized (this) {
      handler = handlers.get(channel);
    }
    if (handler == null) {
      result.notImplemented();
      return;
    }
    handler.onMessage(new MethodCall(method, arguments), reply -> {
      // As the embedding does: a reply may only be sent on the main thread.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        throw new IllegalStateException("reply sent off the main thread: " + Thread.currentThread().getName());
      }
      if (reply == MethodChannel.NOT_IMPLEMENTED) {
        result.notImplemented();
      } else if (reply instanceof MethodChannel.Error) {
        MethodChannel.Error error = (MethodChannel.Error) reply;
        result.error(error.code, error.message, error.details);
      } else {
        result.success(reply);
      }
    });
  }

  /** Dart side: starts listening on an event channel. */
  public void listen(String channel, Object arguments) {
    invokeFromDart(channel, "listen", arguments, IGNORE);
  }

  /** Dart side: stops listening on an event channel. */
  public void cancel(String channel, Object arguments) {
    invokeFromDart(channel, "cancel", arguments, IGNORE);
  }

  /** Dart side: what the app sent on a channel (MethodCalls, or events), oldest first. */
  public synchronized List<Object> received(String channel) {
    return new ArrayList<>(received.getOrDefault(channel, new ArrayList<>()));
  }

  private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
    @Override
    public void success(Object result) {}

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {}

    @Override
    public void notImplemented() {}
  };

  public static class DartEntrypoint {
    public final String pathToBundle;
    public final String dartEntrypointFunctionName;

    public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
      this.pathToBundle = pathToBundle;
      this.dartEntrypointFunctionName = dartEntrypointFunctionName;
    }
  }
}
