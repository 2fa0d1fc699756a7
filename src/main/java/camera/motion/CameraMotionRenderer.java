/*
 * Pulls camera-motion samples from the media source slightly ahead of playback, decodes each
 * 16-byte sample into three floats, and passes them to a listener set by message. lastSampleTimeUs
 * limits how far render reads, and a position reset moves it back so reading resumes. Resets and
 * disabling also tell the listener to drop its state, and streamOffsetUs from onStreamChanged is
 * subtracted from every dispatched timestamp.
 */
package camera.motion;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource;

import java.nio.ByteBuffer;

/** A renderer that parses and extracts camera motion. */
public final class CameraMotionRenderer extends BaseRenderer {

  /**
   * Reused for every sample; render clears it before each read.
   */
  private final DecoderInputBuffer inputBuffer;
  private final ParsableByteArray scratch;

  /**
   * Null until MSG_SET_CAMERA_MOTION_LISTENER arrives; without a listener, samples are still
   * consumed but not parsed.
   */
  private CameraMotionListener listener;
  private long lastSampleTimeUs;
  private long streamOffsetUs;

  public CameraMotionRenderer() {
    super(C.TRACK_TYPE_CAMERA_MOTION);
    inputBuffer = new DecoderInputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
    scratch = new ParsableByteArray();
  }

  @Override
  protected void onPositionReset(long positionUs, boolean joining) {
    // Long.MIN_VALUE is below any position plus 100000, so the next render reads again.
    lastSampleTimeUs = Long.MIN_VALUE;
    resetListener();
  }

  @Override
  protected void onStreamChanged(
      Format[] formats, long offsetUs, long streamOffsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
    this.streamOffsetUs = streamOffsetUs;
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    // Read samples up to 100 ms ahead of the playback position.
    while (!hasReadStreamToEnd() && lastSampleTimeUs < positionUs + 100000L) {
      // Clearing drops the previous sample's data and end-of-stream flag before the buffer is
      // refilled.
      inputBuffer.clear();
      FormatHolder formatHolder = getFormatHolder();
      int result = readSource(formatHolder, inputBuffer, /* readFlags= */ 0);
      // Stop at anything other than a read sample, or at the end of the stream.
      if (result != C.RESULT_BUFFER_READ || inputBuffer.isEndOfStream()) {
        break;
      }
      // For position 2000000 the loop keeps reading until a sample at or past 2100000 has been
      // read.
      lastSampleTimeUs = inputBuffer.timeUs;
      // Samples before the last reset position are not dispatched.
      boolean isDecodeOnly = lastSampleTimeUs < getLastResetPositionUs();
      if (listener != null && !isDecodeOnly) {
        // Flipping sets position 0 and the limit to the written length, so remaining() in the
        // parser equals the sample size.
        inputBuffer.flip();
        float[] rotation = parseAngularVelocity(Assertions.checkNotNull(inputBuffer.data));
        if (rotation != null) {
          // A sample at 5000000 with stream offset 1000000 is reported at 4000000.
          Assertions.checkNotNull(listener).onCameraMotion(lastSampleTimeUs - streamOffsetUs, rotation);
        }
      }
    }
  }

  @Override
  public boolean isEnded() {
    return hasReadStreamToEnd();
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public int supportsFormat(Format format) {
    // Only this MIME type is accepted. Every other format gets FORMAT_UNSUPPORTED_TYPE.
    return MimeTypes.APPLICATION_CAMERA_MOTION.equals(format.sampleMimeType)
        ? RendererCapabilities.create(C.FORMAT_HANDLED)
        : RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE);
  }

  @Override
  public String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    if (messageType == Renderer.MSG_SET_CAMERA_MOTION_LISTENER) {
      // A null message clears the listener; a message of any other type throws ClassCastException.
      listener = (CameraMotionListener) message;
    } else {
      super.handleMessage(messageType, message);
    }
  }

  @Override
  protected void onDisabled() {
    resetListener();
  }

  private void resetListener() {
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }

  private float[] parseAngularVelocity(ByteBuffer data) {
    // Expects 16 bytes: four skipped bytes followed by three float values.
    if (data.remaining() != 16) {
      return null;
    }
    // arrayOffset is added on the next line because the buffer may start inside its backing array.
    scratch.reset(data.array(), data.limit());
    scratch.setPosition(data.arrayOffset() + 4); // Skip four unused bytes.
    float[] result = new float[3];
    for (int i = 0; i < 3; i++) {
      // Each float is read as four little-endian bytes; a sample of any other size, such as 12
      // bytes, returns null above and is skipped.
      result[i] = Float.intBitsToFloat(scratch.readLittleEndianInt());
    }
    return result;
  }
}
