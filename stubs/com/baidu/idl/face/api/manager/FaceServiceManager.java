// Stand-in for the face SDK's service (a device and licence-checked engine, not rebuilt). Its init
// is a licence check: with no licence server here it always refuses, and liveness then answers as
// the SDK does when it is not licensed. Nothing passes the check.
package com.baidu.idl.face.api.manager;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {
  public static final int CODE_LICENSE_REFUSED = -1001;
  private static final FaceServiceManager INSTANCE = new FaceServiceManager();

  public static FaceServiceManager getInstance() {
    return INSTANCE;
  }

  public void init(Context context, String licenseKey, String licenseFileName, String keyFileName, FaceInitCallback callback) {
    callback.onCallback(CODE_LICENSE_REFUSED, "licence not granted");
  }

  public void startFaceLiveness(Context context, Map<String, Object> config, FaceServiceCallbck callback) {
    Map<String, Object> result = new HashMap<>();
    result.put("msg", "licence not granted");
    callback.onCallback(CODE_LICENSE_REFUSED, result);
  }
}
