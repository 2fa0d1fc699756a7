package player;

/**
 * Holds the format a sample stream reports.
 */
public final class FormatHolder {
  public Format format;
}
