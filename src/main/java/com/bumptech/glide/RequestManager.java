package com.bumptech.glide;

/**
 * A request manager: its requests run while it is started.
 */
public class RequestManager {
  private boolean started;

  public void onStart() {
    started = true;
  }

  public boolean isStarted() {
    return started;
  }
}
