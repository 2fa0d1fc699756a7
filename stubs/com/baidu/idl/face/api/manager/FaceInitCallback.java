// Stand-in for the face SDK's init callback (outside code that can't be had here).
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
  void onCallback(int code, String message);
}
