// Stand-in for Flutter's FlutterActivity: on create it makes its engine, lets the subclass
// configure it (the default registers the app's plug-ins), attaches the plug-ins to itself and
// shows a plain view where Flutter would draw. No Dart runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.GeneratedPlugins;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
    GeneratedPlugins.attachToActivity(flutterEngine, this);
    flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
        FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"));
    setContentView(new FrameLayout(this));
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    GeneratedPlugins.register(flutterEngine);
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  public Context getContext() {
    return this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    flutterEngine.destroy();
  }
}
