package exoplayer;

import androidx.media3.common.Format;

/**
 * Holds the format a sample stream reports.
 */
public final class FormatHolder {
  public Format format;
}
