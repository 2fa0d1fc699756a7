package util;

/**
 * Checks: checkNotNull answers its argument, and throws NullPointerException for null.
 */
public final class Assertions {
  private Assertions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
