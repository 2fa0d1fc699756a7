// Stand-in for the map SDK's initializer (the map is a renderer, not rebuilt): it keeps what it is
// given and, like the SDK, refuses to initialise before the user agreed to the privacy terms.
package com.baidu.mapapi;

import android.content.Context;
import com.baidu.mapapi.common.BaiduMapSDKException;

public final class SDKInitializer {
  private static boolean agreePrivacy;
  private static String apiKey;
  private static boolean initialized;
  private static CoordType coordType = CoordType.BD09LL;

  private SDKInitializer() {}

  public static void setAgreePrivacy(Context context, boolean agree) {
    agreePrivacy = agree;
  }

  public static void setApiKey(String key) {
    apiKey = key;
  }

  public static void initialize(Context context) {
    if (!agreePrivacy) {
      throw new BaiduMapSDKException("privacy terms not agreed");
    }
    initialized = true;
  }

  public static void setCoordType(CoordType type) {
    if (!initialized) {
      throw new BaiduMapSDKException("not initialized");
    }
    coordType = type;
  }

  public static String getApiKey() {
    return apiKey;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static CoordType getCoordType() {
    return coordType;
  }
}
