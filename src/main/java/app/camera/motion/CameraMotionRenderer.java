/*
 * Feeds timed camera motion samples to a listener. render pulls samples from the stream ahead of
 * the playback position, parses each 16-byte payload into three floats, and passes them with a
 * stream-relative time to the listener set through handleMessage. A message of type 8 can replace
 * the listener at any time, and the listener is reset when the position resets or the renderer is
 * disabled. Samples read while no listener is set are consumed without being parsed.
 */
package app.camera.motion;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

import player.RendererException;
import player.BaseRenderer;
import player.RendererCapabilities;
import player.Format;

/**
 * Decodes the camera motion track and invokes {@link CameraMotionListener#onCameraMotion(long, float[])}.
 */
public final class CameraMotionRenderer extends BaseRenderer {
    private final DecoderInputBuffer buffer;
    private final ParsableByteArray motionParser;
    private  CameraMotionListener listener;
    /**
     * Timestamp of the last sample read, including decode-only samples; render stops reading ahead
     * once this passes its lookahead window.
     */
    private long lastSampleTimeUs;
    private long streamOffsetUs;
    public CameraMotionRenderer() {
        super(6);
        buffer = new DecoderInputBuffer(1);
        motionParser = new ParsableByteArray();
    }
    @Override
    public String getName() {
        return "CameraMotionRenderer";
    }
    @Override
    public int supportsFormat(Format format) {
        return "application/x-camera-motion".equals(format.sampleMimeType)
                ? RendererCapabilities.create(4)
                : RendererCapabilities.create(0);
    }
    @Override
    public void handleMessage(int messageType, Object message) throws RendererException {
        if (messageType == 8) {
            listener = (CameraMotionListener) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }
    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        streamOffsetUs = offsetUs;
    }
    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        // Long.MIN_VALUE makes the lookahead check in render pass, so reading resumes from the new
        // position.
        lastSampleTimeUs = Long.MIN_VALUE;
        resetListener();
    }
    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        float[] result;
        // Reads ahead by 100000 past positionUs: at positionUs 2000000 it keeps reading until a
        // sample with timeUs of at least 2100000 has been read or the stream has been read to its
        // end.
        while (!hasReadStreamToEnd() && lastSampleTimeUs < positionUs + 100000) {
            buffer.clear();
            // Any read result other than -4, or an end-of-stream buffer, ends this call; the next
            // render call tries again.
            if (readSource(getFormatHolder(), buffer, 0) != -4
                    || buffer.isEndOfStream()) {
                return;
            }
            lastSampleTimeUs = buffer.timeUs;
            // Decode-only samples still advance lastSampleTimeUs but are never delivered.
            if (listener != null && !buffer.isDecodeOnly()) {
                buffer.flip();
                ByteBuffer sampleData = Util.castNonNull(buffer.data);
                result = parseMotion(sampleData);
                if (result == null) {
                    continue;
                }
                // The stream offset is subtracted: a sample at 5000000 with offset 1000000 is
                // reported at 4000000.
                Util.castNonNull(listener).onCameraMotion(lastSampleTimeUs - streamOffsetUs, result);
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
    private float[] parseMotion(ByteBuffer data) {
        // A payload of any other size is dropped, and render then moves on to the next sample.
        if (data.remaining() != 16) {
            return null;
        }
        // The parser reads the buffer's backing array directly, so the read position must include
        // arrayOffset.
        motionParser.reset(data.array(), data.limit());
        // Skips the first 4 bytes, then reads three floats.
        motionParser.setPosition(data.arrayOffset() + 4);
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = Float.intBitsToFloat(motionParser.readLittleEndianInt());
        }
        return result;
    }
    @Override
    protected void onDisabled() {
        resetListener();
    }
    private void resetListener() {
        if (listener != null) {
            listener.reset();
        }
    }
}
