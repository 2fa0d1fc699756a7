// Stand-in for the navigation SDK's manager. There is no key server here, so the key check is
// reported as not passed; the app only logs it. Init then succeeds, once.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.provider.Settings;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

public class IBaiduNaviManager {
  private boolean inited;
  private String cuid;

  public boolean isInited() {
    return inited;
  }

  public void enableOutLog(boolean enable) {
  }

  public String getCUID() {
    return cuid;
  }

  public void init(Context context, BNaviInitConfig config) {
    INaviInitListener listener = config.getNaviInitListener();
    listener.initStart();
    listener.onAuthResult(1, "key not verified: no key server");
    cuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    inited = true;
    listener.initSuccess();
  }

  public interface INaviInitListener {
    void onAuthResult(int status, String msg);

    void initStart();

    void initSuccess();

    void initFailed(int errCode);
  }
}
