package util;

/**
 * The byte reader the media3 camera-motion renderer reads its samples with.
 */
public class ParsableByteArray extends MotionParser {
}
