package text;

import kotlin.text.StringsKt;

/**
 * String helpers over the Kotlin standard library. In the methods with a mask, a set bit means
 * that optional argument takes its default (ignoreCase false, startIndex 0); marker is unused.
 */
final class StringFunctions {
  private StringFunctions() {}

  private static boolean ignoreCase(boolean ignoreCase, int mask, int bit) {
    return (mask & bit) == 0 && ignoreCase;
  }

  /** The chars from offset up to, not including, endIndexExclusive. */
  static String newString(char[] receiver, int offset, int endIndexExclusive) {
    return StringsKt.concatToString(receiver, offset, endIndexExclusive);
  }

  static String newStringFromChars(char[] receiver) {
    return StringsKt.concatToString(receiver);
  }

  static boolean equalsIgnoreCase(String receiver, String other, boolean ignoreCase) {
    return StringsKt.equals(receiver, other, ignoreCase);
  }

  static boolean equalsOptionalCase(String receiver, String other, boolean ignoreCase) {
    return equalsIgnoreCase(receiver, other, ignoreCase);
  }

  static String replaceChar(String receiver, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.replace(receiver, oldChar, newChar, ignoreCase(ignoreCase, mask, 4));
  }

  static String replaceString(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.replace(receiver, oldValue, newValue, ignoreCase(ignoreCase, mask, 4));
  }

  static boolean startsWithOptions(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.startsWith(receiver, prefix, ignoreCase(ignoreCase, mask, 2));
  }

  static boolean startsWithAt(String receiver, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.startsWith(receiver, other, startIndex, ignoreCase(ignoreCase, mask, 4));
  }

  /** Whether other occurs in the string at startIndex. */
  static boolean regionMatches(String receiver, String other, int startIndex, boolean ignoreCase) {
    return StringsKt.startsWith(receiver, other, startIndex, ignoreCase);
  }

  static boolean regionMatchesAt(String receiver, int startIndex, String other, int otherOffset, int length, boolean ignoreCase,
      int mask, Object marker) {
    return StringsKt.regionMatches(receiver, startIndex, other, otherOffset, length, ignoreCase(ignoreCase, mask, 16));
  }

  static boolean endsWith(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.endsWith(receiver, suffix, ignoreCase(ignoreCase, mask, 2));
  }

  /** Whether the string contains the searched text. */
  static boolean containsSubstring(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.contains(receiver, suffix, ignoreCase(ignoreCase, mask, 2));
  }

  /** The string's bytes in UTF-8. */
  static byte[] toByteArray(String receiver) {
    return StringsKt.encodeToByteArray(receiver);
  }

  static String takeFirst(CharSequence receiver, int n) {
    return StringsKt.take(receiver, n).toString();
  }
}
