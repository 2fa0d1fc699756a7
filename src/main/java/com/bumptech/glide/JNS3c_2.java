package com.bumptech.glide;

/**
 * A request manager: its requests run while it is started.
 */
public class JNS3c_2 {
  private boolean started;

  public void onStart() {
    started = true;
  }

  public boolean isStarted() {
    return started;
  }
}
