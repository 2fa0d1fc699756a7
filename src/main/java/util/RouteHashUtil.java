package util;

/**
 * Arithmetic for route data.
 */
public final class RouteHashUtil {
  private RouteHashUtil() {}

  public static int min(int a, int b) {
    return Math.min(a, b);
  }
}
