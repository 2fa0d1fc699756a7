// Stand-in for the navigation SDK's speech manager: it keeps the TTS configuration; no speech is
// made.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public class IBNTTSManager {
  private BNTTsInitConfig config;

  public void initTTS(BNTTsInitConfig config) {
    this.config = config;
  }

  public BNTTsInitConfig getTTSConfig() {
    return config;
  }

  public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
  }

  public interface IOnTTSPlayStateChangedListener {
    void onPlayStart();

    void onPlayEnd(String speechId);

    void onPlayError(int code, String message);
  }
}
