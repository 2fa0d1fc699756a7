package util;

/**
 * The byte reader under the names the obfuscated renderer uses: FIEtnCd sets the position, yLNuo
 * reads a little-endian int.
 */
public class ParsableByteArray extends MotionParser {
  public void FIEtnCd(int position) {
    setPosition(position);
  }

  public int yLNuo() {
    return readLittleEndianInt();
  }
}
