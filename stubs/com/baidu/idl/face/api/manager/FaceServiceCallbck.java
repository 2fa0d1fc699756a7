// Stand-in for the face SDK's liveness callback: a result, or the user's cancel.
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface FaceServiceCallbck {
  void onCallback(int resultCode, Map<String, Object> resultMap);

  void onCancel();
}
