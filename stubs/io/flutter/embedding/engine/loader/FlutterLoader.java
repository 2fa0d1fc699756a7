// Stand-in for the Flutter engine's loader: names where the Dart app bundle would lie.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
  public String findAppBundlePath() {
    return "flutter_assets";
  }
}
