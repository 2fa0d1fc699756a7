// Stand-in for the navigation SDK's speech assistant (a speech engine, not rebuilt): it holds the
// model of the current dialogue, which the engine sets.
package com.baidu.navisdk.asr;

public final class AsrManager {
  private static final AsrManager INSTANCE = new AsrManager();
  private volatile AsrModel asrModel;

  public static AsrManager getInstance() {
    return INSTANCE;
  }

  public AsrModel getAsrModel() {
    return asrModel;
  }

  public void setAsrModel(AsrModel asrModel) {
    this.asrModel = asrModel;
  }

  /** The current dialogue: how the assistant speaks (2 for a negative answer). */
  public static final class AsrModel {
    public final int speakType;

    public AsrModel(int speakType) {
      this.speakType = speakType;
    }
  }
}
