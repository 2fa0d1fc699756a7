package player;

/**
 * A track's format: the MIME type of its samples.
 */
public final class Format {
  public final String sampleMimeType;

  public Format(String sampleMimeType) {
    this.sampleMimeType = sampleMimeType;
  }
}
