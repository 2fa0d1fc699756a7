package util;

/**
 * Reads values out of a byte array from a position.
 */
public class MotionParser {
  private byte[] data = new byte[0];
  private int limit;
  private int position;

  /** Reads the array from the start, up to the limit. */
  public void reset(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    position = 0;
  }

  public void setPosition(int position) {
    if (position < 0 || position > limit) {
      throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
    }
    this.position = position;
  }

  /** The next four bytes as a little-endian int. */
  public int readLittleEndianInt() {
    if (position + 4 > limit) {
      throw new IndexOutOfBoundsException("no int at " + position + " before " + limit);
    }
    int value = (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8 | (data[position + 2] & 0xFF) << 16
        | (data[position + 3] & 0xFF) << 24;
    position += 4;
    return value;
  }
}
