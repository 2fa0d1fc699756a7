// Stand-in for Flutter's navigation system channel: keeps the initial route the Dart app would open.
package io.flutter.embedding.engine.systemchannels;

public final class NavigationChannel {
  private String initialRoute;

  public void setInitialRoute(String initialRoute) {
    this.initialRoute = initialRoute;
  }

  public String getInitialRoute() {
    return initialRoute;
  }
}
