/*
 * Runs the media3 camera-motion renderer and the app's own renderer on the same five samples and
 * compares what their listeners hear. Samples feeds both renderers: its queue gives one sample per
 * read, then the end of the stream, through either the app's SampleStream lambda or media3Stream.
 * Each renderer is enabled with OFFSET added to stream time. The asserted event times lack OFFSET,
 * so they show that the renderers take the offset back off.
 */
package camera.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;
import decoder.DecoderInputBuffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both camera-motion renderers, driven as a player drives them, on samples made here. */
@RunWith(RobolectricTestRunner.class)
public class CameraMotionRenderersTest {
  private static final String MOTION = "application/x-camera-motion";
  /**
   * One second in microseconds; every render position is OFFSET plus a stream time.
   */
  private static final long OFFSET = 1_000_000;

  /** Samples in stream time, then the end of the stream. */
  static final class Samples {
    /**
     * Each entry is {Long timeUs, byte[] bytes}. Reading consumes a Samples, so each renderer
     * needs a fresh one.
     */
    final ArrayDeque<Object[]> queue = new ArrayDeque<>();

    Samples add(long timeUs, byte[] bytes) {
      queue.add(new Object[] {timeUs, bytes});
      return this;
    }

    /**
     * Always answers -4, the value BaseRenderer handles as a read buffer; once the queue is empty,
     * every further read marks the end of the stream.
     */
    int read(DecoderInputBuffer buffer) {
      Object[] next = queue.poll();
      if (next == null) {
        buffer.setEndOfStream();
      } else {
        buffer.setSample((Long) next[0], (byte[]) next[1]);
      }
      return -4;
    }

    /** The same samples as media3's sample stream hands them to its renderer. */
    SampleStream media3Stream() {
      return new SampleStream() {
        @Override
        public boolean isReady() {
          return true;
        }

        @Override
        public void maybeThrowError() {}

        @Override
        public int readData(androidx.media3.exoplayer.FormatHolder formatHolder, androidx.media3.decoder.DecoderInputBuffer buffer,
            int readFlags) {
          Object[] next = queue.poll();
          if (next == null) {
            buffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
          } else {
            byte[] bytes = (byte[]) next[1];
            // Grows the media3 buffer before the put, so a sample larger than its current data
            // still fits.
            buffer.ensureSpaceForWrite(bytes.length);
            buffer.data.put(bytes);
            buffer.timeUs = (Long) next[0];
          }
          return C.RESULT_BUFFER_READ;
        }

        @Override
        public int skipData(long positionUs) {
          return 0;
        }
      };
    }
  }

  /** Enables the media3 renderer at a position, as the player does. */
  private static CameraMotionRenderer enabled(Samples samples, long positionUs) throws Exception {
    CameraMotionRenderer renderer = new CameraMotionRenderer();
    renderer.init(0, PlayerId.UNSET, Clock.DEFAULT);
    renderer.enable(RendererConfiguration.DEFAULT, new Format[0], samples.media3Stream(), positionUs, false, true, positionUs,
        OFFSET, new MediaSource.MediaPeriodId(new Object()));
    return renderer;
  }

  static byte[] motion(float x, float y, float z) {
    // Gives 16 little-endian bytes: the int 7, then x, y and z as floats.
    return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putInt(7).putFloat(x).putFloat(y).putFloat(z).array();
  }

  /** What a listener heard, the same for both renderers' listener types. */
  static final class Heard implements CameraMotionListener, app.camera.motion.CameraMotionListener {
    /**
     * Each event reads "timeUs:x,y,z" or "reset", so the two renderers' lists can be compared for
     * equality.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void onCameraMotion(long timeUs, float[] rotation) {
      events.add(timeUs + ":" + rotation[0] + "," + rotation[1] + "," + rotation[2]);
    }

    @Override
    public void onCameraMotionReset() {
      events.add("reset");
    }

    /**
     * Both reset callbacks record the same word, which makes the media3 and app sequences
     * identical.
     */
    @Override
    public void reset() {
      events.add("reset");
    }
  }

  private static Samples samples() {
    // The 12-byte sample at 40000 is read, but the expected lists show that neither renderer
    // passes it to its listener.
    return new Samples()
        .add(0, motion(1, 2, 3))
        .add(40_000, new byte[12])
        .add(60_000, motion(4, 5, 6))
        .add(150_000, motion(7, 8, 9))
        .add(300_000, motion(0, 0, 1));
  }

  /**
   * At position 50000, samples up to 150000 are heard, and 300000 is held back until a later
   * render.
   */
  private static final List<String> EXPECTED_FIRST_RENDER = List.of("0:1.0,2.0,3.0", "60000:4.0,5.0,6.0", "150000:7.0,8.0,9.0");

  @Test
  public void supportsOnlyTheCameraMotionType() {
    Format motion = new Format.Builder().setSampleMimeType(MOTION).build();
    Format video = new Format.Builder().setSampleMimeType("video/avc").build();
    assertEquals(C.FORMAT_HANDLED, RendererCapabilities.getFormatSupport(new CameraMotionRenderer().supportsFormat(motion)));
    assertEquals(C.FORMAT_UNSUPPORTED_TYPE, RendererCapabilities.getFormatSupport(new CameraMotionRenderer().supportsFormat(video)));
    app.camera.motion.CameraMotionRenderer appRenderer = new app.camera.motion.CameraMotionRenderer();
    assertEquals(4, appRenderer.supportsFormat(new player.Format(MOTION)));
    assertEquals(0, appRenderer.supportsFormat(new player.Format("video/avc")));
  }

  @Test
  public void renderHandsOnRotationsUpToTheHorizonInStreamTime() throws Exception {
    Heard media3Heard = new Heard();
    CameraMotionRenderer media3Renderer = enabled(samples(), OFFSET);
    media3Renderer.handleMessage(8, media3Heard);
    media3Renderer.render(OFFSET + 50_000, 0);
    assertEquals(EXPECTED_FIRST_RENDER, media3Heard.events);
    // Rendering past the last sample delivers 300000 and reads the end of the stream, so the
    // renderer reports that it has ended.
    media3Renderer.render(OFFSET + 500_000, 0);
    assertEquals("300000:0.0,0.0,1.0", media3Heard.events.get(3));
    assertTrue(media3Renderer.isEnded());

    Heard appHeard = new Heard();
    app.camera.motion.CameraMotionRenderer appRenderer = new app.camera.motion.CameraMotionRenderer();
    Samples appSamples = samples();
    // The lambda ignores the holder and the flags. The position is OFFSET, the same as for the
    // media3 renderer, with start position 0 and offset OFFSET.
    appRenderer.enable(new player.Format[0], (holder, buffer, flags) -> appSamples.read(buffer), OFFSET, false, 0, OFFSET);
    appRenderer.handleMessage(8, appHeard);
    appRenderer.render(OFFSET + 50_000, 0);
    assertEquals(EXPECTED_FIRST_RENDER, appHeard.events);
    appRenderer.render(OFFSET + 500_000, 0);
    assertTrue(appRenderer.isEnded());

    // Samples before the reset position are read but not handed on.
    for (boolean appOne : new boolean[] {false, true}) {
      Heard heard = new Heard();
      Samples later = samples();
      if (appOne) {
        app.camera.motion.CameraMotionRenderer r = new app.camera.motion.CameraMotionRenderer();
        // The reset position is 1100000, and 60000 + OFFSET = 1060000 is below it, so the samples
        // at 0, 40000 and 60000 are marked decode-only and are not heard.
        r.enable(new player.Format[0], (holder, buffer, flags) -> later.read(buffer), OFFSET + 100_000, false, 0, OFFSET);
        r.handleMessage(8, heard);
        r.render(OFFSET + 100_000, 0);
      } else {
        CameraMotionRenderer r = enabled(later, OFFSET + 100_000);
        r.handleMessage(8, heard);
        r.render(OFFSET + 100_000, 0);
      }
      assertEquals(List.of("150000:7.0,8.0,9.0", "300000:0.0,0.0,1.0"), heard.events);
    }
  }

  @Test
  public void messageEightSetsTheListenerAndResetsReachIt() throws Exception {
    Heard heard = new Heard();
    CameraMotionRenderer media3Renderer = new CameraMotionRenderer();
    // The listener can be set before init.
    media3Renderer.handleMessage(8, heard);
    // Message 1 is not the listener message, so it is ignored and throws no exception.
    media3Renderer.handleMessage(1, "volume");
    media3Renderer.init(0, PlayerId.UNSET, Clock.DEFAULT);
    // Enabling resets the position.
    media3Renderer.enable(RendererConfiguration.DEFAULT, new Format[0], new Samples().media3Stream(), 0, false, true, 0, OFFSET,
        new MediaSource.MediaPeriodId(new Object()));
    // Disabling reaches the listener as a second "reset".
    media3Renderer.disable();
    // Once the listener is cleared, the reset that follows adds no event.
    media3Renderer.handleMessage(8, null);
    media3Renderer.resetPosition(0);
    assertEquals(List.of("reset", "reset"), heard.events);

    Heard appHeard = new Heard();
    app.camera.motion.CameraMotionRenderer appRenderer = new app.camera.motion.CameraMotionRenderer();
    appRenderer.handleMessage(8, appHeard);
    appRenderer.handleMessage(1, "volume");
    // The app renderer is never enabled, so its first "reset" comes from resetPosition itself.
    appRenderer.resetPosition(0);
    appRenderer.disable();
    appRenderer.handleMessage(8, null);
    // This disable comes after the listener was cleared, so nothing hears it.
    appRenderer.disable();
    assertEquals(List.of("reset", "reset"), appHeard.events);
  }
}
