// Stand-in for the navigation engine's native guidance control (JNI, not in the project): it
// encodes an event id as the engine's uid text, here its base-36 digits.
package com.baidu.navisdk.jni.nativeif;

public final class JNIGuidanceControl {
  private static final JNIGuidanceControl INSTANCE = new JNIGuidanceControl();

  public static JNIGuidanceControl getInstance() {
    return INSTANCE;
  }

  public String uidCodecEncode(long id) {
    return Long.toString(id, 36);
  }
}
