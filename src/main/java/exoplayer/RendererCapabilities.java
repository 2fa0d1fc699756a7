package exoplayer;

/**
 * A renderer's support for a format; create makes it from the format support (4 handled, 0
 * unsupported type).
 */
public final class RendererCapabilities {
  private RendererCapabilities() {}

  public static int create(int formatSupport) {
    return formatSupport;
  }
}
