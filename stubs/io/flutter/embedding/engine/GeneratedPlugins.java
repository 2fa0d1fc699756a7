// Stand-in for Flutter's plug-in registration: as Flutter does, it finds the app's
// io.flutter.plugins.GeneratedPluginRegistrant by name and lets it register the plug-ins.
package io.flutter.embedding.engine;

import android.app.Activity;

public final class GeneratedPlugins {
  private GeneratedPlugins() {}

  public static void register(FlutterEngine engine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getMethod("registerWith", FlutterEngine.class)
          .invoke(null, engine);
    } catch (ReflectiveOperationException e) {
      android.util.Log.e("GeneratedPlugins", "No plug-ins registered", e);
    }
  }

  public static void attachToActivity(FlutterEngine engine, Activity activity) {
    engine.attachToActivity(activity);
  }
}
