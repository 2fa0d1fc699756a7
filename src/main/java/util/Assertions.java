package util;

/**
 * Checks: AESwIDr answers its argument, and throws NullPointerException for null.
 */
public final class Assertions {
  private Assertions() {}

  public static <T> T AESwIDr(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
