package exoplayer;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import decoder.DecoderInputBuffer;
import source.MediaSource;

/**
 * A renderer of one track type, driven by a player: enable, then render while playing, with
 * position resets, stream changes and disable reaching the hooks. Samples are read with the
 * stream offset added to their time.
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
      long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
    replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    lastResetPositionUs = positionUs;
    onPositionReset(positionUs, joining);
  }

  public final void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs,
      MediaSource.MediaPeriodId mediaPeriodId) {
    this.stream = stream;
    streamOffsetUs = offsetUs;
    readingEnded = false;
    onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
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
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {}

  protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {}

  protected void onPositionReset(long positionUs, boolean joining) {}

  protected void onDisabled() {}

  protected final boolean hasReadStreamToEnd() {
    return readingEnded;
  }

  protected final FormatHolder getFormatHolder() {
    return formatHolder;
  }

  protected final long getLastResetPositionUs() {
    return lastResetPositionUs;
  }

  protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = stream == null ? C.RESULT_NOTHING_READ : stream.readData(formatHolder, buffer, readFlags);
    if (result == C.RESULT_BUFFER_READ) {
      if (buffer.isEndOfStream()) {
        readingEnded = true;
      } else {
        buffer.setTimeUs(buffer.timeUs + streamOffsetUs);
      }
    }
    return result;
  }
}
