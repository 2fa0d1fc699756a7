package helpers;

import android.os.Looper;

/**
 * Checks shared by the image-loading pieces.
 */
public final class Checks {
  private Checks() {}

  public static void assertMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  /** Both sizes above zero, or Integer.MIN_VALUE, which stands for the original size. */
  public static boolean isValidDimensions(int width, int height) {
    return isValidDimension(width) && isValidDimension(height);
  }

  private static boolean isValidDimension(int dimension) {
    return dimension > 0 || dimension == Integer.MIN_VALUE;
  }
}
