package util;

/**
 * Casts a value known not to be null, unchecked.
 */
public final class BufferUtil {
  private BufferUtil() {}

  public static <T> T castNonNull(T value) {
    return value;
  }
}
