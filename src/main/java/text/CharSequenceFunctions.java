/*
 * Forwards each call to a StringsKt function of the same kind, after resolving masked optional
 * arguments, so Java callers can pass placeholder values for them. Each method that reads its mask
 * uses bit 2 for its first optional argument and bit 4 for its second. The methods without a mask
 * pass their arguments straight through. replaceAfter and replaceAfterLast always pass the
 * receiver.
 */
package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Char sequence helpers over the Kotlin standard library. In the methods with a mask, a set bit
 * means that optional argument takes its default: ignoreCase false, a forward search's startIndex
 * 0 and a backward one's the last index, limit 0 (no limit), missingDelimiterValue the receiver.
 * marker is unused.
 */
final class CharSequenceFunctions {
  private CharSequenceFunctions() {}

  /**
   * True when bit, a single power of two such as 2 or 4, is set in mask; any other set bits do not
   * matter here.
   */
  private static boolean set(int mask, int bit) {
    return (mask & bit) != 0;
  }

  static boolean containsText(CharSequence receiver, CharSequence other, boolean ignoreCase) {
    return StringsKt.contains(receiver, other, ignoreCase);
  }

  static boolean containsChar(CharSequence receiver, char value, boolean ignoreCase, int mask, Object marker) {
    // With mask 2 the passed ignoreCase is dropped, so containsChar("Taxi", 't', true, 2, null)
    // searches with exact case and answers false.
    return StringsKt.contains(receiver, value, !set(mask, 2) && ignoreCase);
  }

  static boolean startsWithText(CharSequence receiver, CharSequence prefix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.startsWith(receiver, prefix, !set(mask, 2) && ignoreCase);
  }

  static boolean isBlankText(CharSequence receiver) {
    return StringsKt.isBlank(receiver);
  }

  static int indexOfChar(CharSequence receiver, char value, int startIndex, boolean ignoreCase, int mask, Object marker) {
    // indexOfChar("abA", 'A', 1, true, mask, null) answers 2 with mask 0, 0 with mask 2 (search
    // from 0, case ignored), and 2 with mask 6 (search from 0, exact case).
    return StringsKt.indexOf(receiver, value, set(mask, 2) ? 0 : startIndex, !set(mask, 4) && ignoreCase);
  }

  static int indexOfString(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.indexOf(receiver, string, set(mask, 2) ? 0 : startIndex, !set(mask, 4) && ignoreCase);
  }

  static int lastIndexOfChar(CharSequence receiver, char value, int startIndex, boolean ignoreCase, int mask, Object marker) {
    // With bit 2 the backward search starts at the receiver's last index, its length minus one, so
    // it covers the whole text.
    return StringsKt.lastIndexOf(receiver, value, set(mask, 2) ? StringsKt.getLastIndex(receiver) : startIndex,
        !set(mask, 4) && ignoreCase);
  }

  static int lastIndexOfString(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return StringsKt.lastIndexOf(receiver, string, set(mask, 2) ? StringsKt.getLastIndex(receiver) : startIndex,
        !set(mask, 4) && ignoreCase);
  }

  static List splitByChars(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
    // Bit 4 turns limit into 0, which means no limit; a limit the caller passes must not be
    // negative, because StringsKt.split rejects that with IllegalArgumentException.
    return StringsKt.split(receiver, delimiters, !set(mask, 2) && ignoreCase, set(mask, 4) ? 0 : limit);
  }

  static List splitByStrings(CharSequence receiver, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
    return StringsKt.split(receiver, delimiters, !set(mask, 2) && ignoreCase, set(mask, 4) ? 0 : limit);
  }

  static String substringBeforeChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    // Bit 2 makes the receiver the answer when the delimiter is absent: with mask 2, "a-b" and '-'
    // give "a", while "ab" gives "ab" rather than the passed value.
    return StringsKt.substringBefore(receiver, delimiter, set(mask, 2) ? receiver : missingDelimiterValue);
  }

  static String substringAfterChar(String receiver, char delimiter, String missingDelimiterValue) {
    // There is no mask here, so missingDelimiterValue is always the caller's own, and it is
    // returned when the delimiter is absent.
    return StringsKt.substringAfter(receiver, delimiter, missingDelimiterValue);
  }

  static String substringAfterLastChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt.substringAfterLast(receiver, delimiter, set(mask, 2) ? receiver : missingDelimiterValue);
  }

  static String substringBeforeLastChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt.substringBeforeLast(receiver, delimiter, set(mask, 2) ? receiver : missingDelimiterValue);
  }

  /** Replaces the text after the first delimiter; the string is kept when there is none. */
  static String replaceAfter(String receiver, String delimiter, String replacement, int mask, Object marker) {
    // mask is not read; the delimiter itself stays, so replaceAfter("a=1", "=", "2", 0, null) is
    // "a=2".
    return StringsKt.replaceAfter(receiver, delimiter, replacement, receiver);
  }

  /** Replaces the text after the last delimiter; the string is kept when there is none. */
  static String replaceAfterLast(String receiver, String delimiter, String replacement, int mask, Object marker) {
    return StringsKt.replaceAfterLast(receiver, delimiter, replacement, receiver);
  }

  static String removePrefixText(String receiver, CharSequence prefix) {
    // The receiver comes back unchanged when it does not start with prefix.
    return StringsKt.removePrefix(receiver, prefix);
  }

  static String removeSuffix(String receiver, CharSequence suffix) {
    return StringsKt.removeSuffix(receiver, suffix);
  }

  static String removeSurroundingText(String receiver, CharSequence surrounding) {
    // Removes surrounding only when it is at both ends: "*a*" becomes "a", but "*a" stays as it
    // is.
    return StringsKt.removeSurrounding(receiver, surrounding);
  }

  static String padStart(String receiver, int length, char padChar) {
    // Pads on the left up to length chars; a string already that long is returned as it is, and a
    // negative length throws IllegalArgumentException.
    return StringsKt.padStart(receiver, length, padChar);
  }

  static CharSequence replaceRange(CharSequence receiver, int startIndex, int endIndex, CharSequence replacement) {
    // Replaces the chars from startIndex up to, not including, endIndex; an endIndex below
    // startIndex throws IndexOutOfBoundsException.
    return StringsKt.replaceRange(receiver, startIndex, endIndex, replacement);
  }

  static CharSequence trimWhitespace(CharSequence receiver) {
    // Drops leading and trailing chars that Char.isWhitespace accepts, and returns a CharSequence,
    // not a String.
    return StringsKt.trim(receiver);
  }
}
