package decoder;

import java.nio.ByteBuffer;

/**
 * Holds one sample on its way from a sample stream to a renderer: its bytes in a heap buffer, its
 * time and whether it is the end of the stream or only to be decoded.
 */
public class DecoderInputBuffer {
  public ByteBuffer data;
  public long timeUs;
  private boolean endOfStream;
  private boolean decodeOnly;

  public DecoderInputBuffer(int bufferReplacementMode) {
    data = ByteBuffer.allocate(0);
  }

  public void clear() {
    data.clear();
    endOfStream = false;
    decodeOnly = false;
  }

  public boolean isEndOfStream() {
    return endOfStream;
  }

  public boolean isDecodeOnly() {
    return decodeOnly;
  }

  /** Makes the buffer span the bytes written, for reading. */
  public void flip() {
    data.flip();
  }

  /** Writes a sample: its time and bytes, growing the heap buffer when it is too small. */
  public void setSample(long timeUs, byte[] bytes) {
    if (data.remaining() < bytes.length) {
      ByteBuffer larger = ByteBuffer.allocate(data.position() + bytes.length);
      data.flip();
      larger.put(data);
      data = larger;
    }
    data.put(bytes);
    setTimeUs(timeUs);
  }

  public void setTimeUs(long timeUs) {
    this.timeUs = timeUs;
  }

  public void setEndOfStream() {
    endOfStream = true;
  }

  public void setDecodeOnly() {
    decodeOnly = true;
  }
}
