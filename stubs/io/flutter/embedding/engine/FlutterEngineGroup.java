// Stand-in for Flutter's FlutterEngineGroup: each engine it makes runs the given entrypoint, with
// the app's plug-ins registered, and opens the given route.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
  public FlutterEngineGroup(Context context) {}

  public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint) {
    return createAndRunEngine(context, entrypoint, null);
  }

  public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint, String initialRoute) {
    FlutterEngine engine = new FlutterEngine(context);
    GeneratedPlugins.register(engine);
    if (initialRoute != null) {
      engine.getNavigationChannel().setInitialRoute(initialRoute);
    }
    engine.getDartExecutor().executeDartEntrypoint(entrypoint);
    return engine;
  }
}
