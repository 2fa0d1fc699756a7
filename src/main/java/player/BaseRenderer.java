package player;

import decoder.DecoderInputBuffer;

/**
 * A renderer of one track type, driven by a player: enable, then render while playing, with
 * position resets, stream changes and disable reaching the hooks. Samples are read from the
 * stream with the stream offset added to their time; those before the last reset position are
 * marked decode-only.
 */
public abstract class BaseRenderer {
  private final int trackType;
  private final FormatHolder formatHolder = new FormatHolder();
  private SampleStream stream;
  private long streamOffsetUs;
  private long lastResetPositionUs;
  private boolean readingEnded;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
  }

  public int getTrackType() {
    return trackType;
  }

  public abstract String getName();

  public abstract int supportsFormat(Format format);

  public abstract void render(long positionUs, long elapsedRealtimeUs);

  public abstract boolean isEnded();

  public abstract boolean isReady();

  public final void enable(Format[] formats, SampleStream stream, long positionUs, boolean joining, long startPositionUs,
      long offsetUs) {
    replaceStream(formats, stream, startPositionUs, offsetUs);
    lastResetPositionUs = positionUs;
    onPositionReset(positionUs, joining);
  }

  public final void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) {
    this.stream = stream;
    streamOffsetUs = offsetUs;
    readingEnded = false;
    onStreamChanged(formats, startPositionUs, offsetUs);
  }

  public final void resetPosition(long positionUs) {
    readingEnded = false;
    lastResetPositionUs = positionUs;
    onPositionReset(positionUs, false);
  }

  public final void disable() {
    stream = null;
    onDisabled();
  }

  /** Messages the renderer does not know are ignored. */
  public void handleMessage(int messageType, Object message) throws RendererException {}

  protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {}

  protected void onPositionReset(long positionUs, boolean joining) {}

  protected void onDisabled() {}

  protected final boolean hasReadStreamToEnd() {
    return readingEnded;
  }

  protected final FormatHolder getFormatHolder() {
    return formatHolder;
  }

  protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = stream == null ? -3 : stream.readData(formatHolder, buffer, readFlags);
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        readingEnded = true;
      } else {
        buffer.setTimeUs(buffer.timeUs + streamOffsetUs);
        if (buffer.timeUs < lastResetPositionUs) {
          buffer.setDecodeOnly();
        }
      }
    }
    return result;
  }
}
