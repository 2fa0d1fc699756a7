// Stand-in for the navigation SDK's speech request builder (the speech engine is not in the
// project): a text, and whether it interrupts what is being said.
package com.baidu.navisdk.comapi.tts.request;

public final class TtsRequestBuilder {
  private final String text;
  private boolean force;

  public TtsRequestBuilder(String text) {
    this.text = text;
  }

  public TtsRequestBuilder setForce(boolean force) {
    this.force = force;
    return this;
  }

  public TtsRequest build() {
    return new TtsRequest(text, force);
  }

  /** A built speech request. */
  public static final class TtsRequest {
    public final String text;
    public final boolean force;

    TtsRequest(String text, boolean force) {
      this.text = text;
      this.force = force;
    }
  }
}
