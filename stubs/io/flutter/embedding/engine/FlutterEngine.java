// Stand-in for Flutter's FlutterEngine: no engine runs; it holds the Dart side's messenger, the
// navigation channel and the registered plug-ins.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();
  private final NavigationChannel navigationChannel = new NavigationChannel();
  private final PluginRegistry plugins;

  public FlutterEngine(Context context) {
    plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor));
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public NavigationChannel getNavigationChannel() {
    return navigationChannel;
  }

  public PluginRegistry getPlugins() {
    return plugins;
  }

  /** Detaches the plug-ins, as the engine does when it is destroyed. */
  public void destroy() {
    plugins.removeAll();
  }

  void attachToActivity(Activity activity) {
    plugins.attachToActivity(activity);
  }
}
