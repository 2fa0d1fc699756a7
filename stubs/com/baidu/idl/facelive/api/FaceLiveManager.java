// Stand-in for the face SDK's liveness manager: keeps the configuration liveness would run with.
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {
  private static final FaceLiveManager INSTANCE = new FaceLiveManager();
  private FaceLiveConfig faceConfig;

  public static FaceLiveManager getInstance() {
    return INSTANCE;
  }

  public void setFaceConfig(FaceLiveConfig config) {
    faceConfig = config;
  }

  public FaceLiveConfig getFaceConfig() {
    return faceConfig;
  }
}
