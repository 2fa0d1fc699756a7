package text;

/**
 * Number parsing that answers null, not an exception, for text that is no number of the type.
 */
final class StringNumberConversions {
  private StringNumberConversions() {}

  static Integer toIntOrNull(String receiver) {
    return kotlin.text.StringsKt.toIntOrNull(receiver);
  }

  static Long toLongOrNull(String receiver) {
    return kotlin.text.StringsKt.toLongOrNull(receiver);
  }
}
