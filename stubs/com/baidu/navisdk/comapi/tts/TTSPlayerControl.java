// Stand-in for the navigation SDK's speech player (the speech engine is not in the project): it
// keeps what it is asked to say, in order, instead of speaking.
package com.baidu.navisdk.comapi.tts;

import com.baidu.navisdk.comapi.tts.request.TtsRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public final class TTSPlayerControl {
  private static final List<TtsRequestBuilder.TtsRequest> PLAYED = new ArrayList<>();

  private TTSPlayerControl() {}

  public static synchronized int playTTS(TtsRequestBuilder.TtsRequest request) {
    PLAYED.add(request);
    return 0;
  }

  public static synchronized List<TtsRequestBuilder.TtsRequest> getPlayed() {
    return new ArrayList<>(PLAYED);
  }
}
