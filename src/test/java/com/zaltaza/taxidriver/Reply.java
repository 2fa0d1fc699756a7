package com.zaltaza.taxidriver;

import io.flutter.plugin.common.MethodChannel;
import org.robolectric.shadows.ShadowLooper;

/** The Dart side's view of one call's answer. */
public class Reply implements MethodChannel.Result {
  public volatile String kind;
  public volatile Object value;

  @Override
  public void success(Object result) {
    kind = "success";
    value = result;
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    kind = "error";
    value = errorCode;
  }

  @Override
  public void notImplemented() {
    kind = "notImplemented";
  }

  /** Waits for an answer that work on another thread posts to the main thread. */
  public Reply await() throws InterruptedException {
    for (int i = 0; i < 200 && kind == null; i++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
    return this;
  }
}
