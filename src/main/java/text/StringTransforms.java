package text;

import java.text.Normalizer;

/**
 * String transforms.
 */
final class StringTransforms {
  private StringTransforms() {}

  /** The string in Unicode's composed form (NFC), so equal texts have equal chars. */
  static String normalizeString(String receiver) {
    return Normalizer.normalize(receiver, Normalizer.Form.NFC);
  }

  /** The text after the first delimiter; the whole string when there is none. */
  static String substringAfter(String receiver, String delimiter, int mask, Object marker) {
    return kotlin.text.StringsKt.substringAfter(receiver, delimiter, receiver);
  }
}
