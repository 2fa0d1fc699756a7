package exoplayer;

import androidx.media3.common.Format;
import decoder.DecoderInputBuffer;
import source.MediaSource;

/**
 * A renderer of one track type, driven by a player: enable, then render while playing, with
 * position resets, stream changes and disable reaching the hooks. Its hooks and helpers carry the
 * names the obfuscated renderer uses: AESwIDr render, SCZZRLDm isEnded, $QyEsdl8 isReady, FIEtnCd
 * onPositionReset, Y2kKV onDisabled, oU24z65f hasReadStreamToEnd, YSJHcHP getFormatHolder,
 * a丨JCAGL getLastResetPositionUs. Samples are read with the stream offset added to their time.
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

  public abstract void AESwIDr(long positionUs, long elapsedRealtimeUs);

  public abstract boolean SCZZRLDm();

  public abstract boolean $QyEsdl8();

  public final void enable(Format[] formats, SampleStream stream, long positionUs, boolean joining, long startPositionUs,
      long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
    replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    lastResetPositionUs = positionUs;
    FIEtnCd(positionUs, joining);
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
    FIEtnCd(positionUs, false);
  }

  public final void disable() {
    stream = null;
    Y2kKV();
  }

  /** Messages the renderer does not know are ignored. */
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {}

  protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {}

  protected void FIEtnCd(long positionUs, boolean joining) {}

  protected void Y2kKV() {}

  protected final boolean oU24z65f() {
    return readingEnded;
  }

  protected final FormatHolder YSJHcHP() {
    return formatHolder;
  }

  protected final long a丨JCAGL() {
    return lastResetPositionUs;
  }

  protected final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = stream == null ? -3 : stream.readData(formatHolder, buffer, readFlags);
    if (result == -4) {
      if (buffer.isEndOfStream()) {
        readingEnded = true;
      } else {
        buffer.setTimeUs(buffer.timeUs + streamOffsetUs);
      }
    }
    return result;
  }
}
