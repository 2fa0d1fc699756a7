// Stand-in for Flutter's BinaryMessenger. With no engine and no codec, messages are plain objects
// routed by channel name in process; DartExecutor plays the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  /** App side: the handler for what Dart sends on the channel; null removes it. */
  void setMessageHandler(String channel, BinaryMessageHandler handler);

  /** App side: a message to Dart on the channel. */
  void send(String channel, Object message);

  interface BinaryMessageHandler {
    void onMessage(Object message, BinaryReply reply);
  }

  interface BinaryReply {
    void reply(Object reply);
  }
}
