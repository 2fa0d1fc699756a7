/*
 * Gathers static string and character-sequence helpers into one class. Each public method passes
 * its arguments unchanged to a static method of StringFunctions, StringNumberConversions,
 * CharSequenceFunctions, StringTransforms, AppendableFunctions or the StringsKtBase superclass,
 * and returns that result. The class declares no fields and adds no checks of its own, so null
 * handling, index ranges and the meaning of the mask and marker arguments all come from the target
 * methods.
 */
package text;

import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.List;

/**
 * string functions
 */
public final class StringsKt extends StringsKtBase {

  /**
   * The array, offset and exclusive end index go through as given; any validation of the range is
   * left to StringFunctions.newString.
   */
  public static String newString(char[] receiver, int offset, int endIndexExclusive) {
    return StringFunctions.newString(receiver, offset, endIndexExclusive);
  }

  /**
   * The return type is a boxed Integer, so a null result is possible, and unboxing that straight
   * into an int throws NullPointerException.
   */
  public static Integer toIntOrNull(String receiver) {
    return StringNumberConversions.toIntOrNull(receiver);
  }

  /**
   * This method and equalsOptionalCase take identical arguments but forward to different
   * StringFunctions methods, so one cannot be swapped for the other without checking both targets.
   */
  public static boolean equalsIgnoreCase(String receiver, String other, boolean ignoreCase) {
    return StringFunctions.equalsIgnoreCase(receiver, other, ignoreCase);
  }

  public static boolean containsText(CharSequence receiver, CharSequence other, boolean ignoreCase) {
    return CharSequenceFunctions.containsText(receiver, other, ignoreCase);
  }

  /**
   * The mask and marker arguments are forwarded as given, here and in every other method that
   * takes them; this class never reads them.
   */
  public static String replaceChar(String receiver, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.replaceChar(receiver, oldChar, newChar, ignoreCase, mask, marker);
  }

  public static String normalizeString(String receiver) {
    return StringTransforms.normalizeString(receiver);
  }

  public static String removePrefixText(String receiver, CharSequence prefix) {
    return CharSequenceFunctions.removePrefixText(receiver, prefix);
  }

  public static boolean startsWithOptions(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.startsWithOptions(receiver, prefix, ignoreCase, mask, marker);
  }

  public static boolean regionMatches(String receiver, String other, int startIndex, boolean ignoreCase) {
    return StringFunctions.regionMatches(receiver, other, startIndex, ignoreCase);
  }

  public static boolean containsChar(CharSequence receiver, char value, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.containsChar(receiver, value, ignoreCase, mask, marker);
  }

  public static boolean isBlankText(CharSequence receiver) {
    return CharSequenceFunctions.isBlankText(receiver);
  }

  /**
   * As with toIntOrNull, the boxed Long result can be null and must be checked before unboxing.
   */
  public static Long toLongOrNull(String receiver) {
    return StringNumberConversions.toLongOrNull(receiver);
  }

  public static String substringBeforeChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return CharSequenceFunctions.substringBeforeChar(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  public static String substringAfter(String receiver, String delimiter, int mask, Object marker) {
    return StringTransforms.substringAfter(receiver, delimiter, mask, marker);
  }

  public static String padStart(String receiver, int length, char padChar) {
    return CharSequenceFunctions.padStart(receiver, length, padChar);
  }

  public static byte[] toByteArray(String receiver) {
    return StringFunctions.toByteArray(receiver);
  }

  public static boolean endsWith(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.endsWith(receiver, suffix, ignoreCase, mask, marker);
  }

  /**
   * IOException is declared so the target can propagate it from the Appendable; the raw Function1
   * is passed on with no type check.
   */
  public static void appendElement(Appendable receiver, Object value, Function1 transform) throws IOException {
    AppendableFunctions.appendElement(receiver, value, transform);
  }

  public static boolean containsSubstring(String receiver, String suffix, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.containsSubstring(receiver, suffix, ignoreCase, mask, marker);
  }

  /**
   * The call is qualified with StringsKtBase because an unqualified repeatString here would
   * resolve to this same method and recurse without end.
   */
  public static String repeatString(String receiver, int n) {
    return StringsKtBase.repeatString(receiver, n);
  }

  public static int indexOfChar(CharSequence receiver, char value, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.indexOfChar(receiver, value, startIndex, ignoreCase, mask, marker);
  }

  public static String replaceString(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.replaceString(receiver, oldValue, newValue, ignoreCase, mask, marker);
  }

  /**
   * startIndex and the flags are passed straight through; lastIndexOfString below takes the same
   * argument list and differs only in its target.
   */
  public static int indexOfString(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.indexOfString(receiver, string, startIndex, ignoreCase, mask, marker);
  }

  public static int lastIndexOfString(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.lastIndexOfString(receiver, string, startIndex, ignoreCase, mask, marker);
  }

  public static boolean equalsOptionalCase(String receiver, String other, boolean ignoreCase) {
    return StringFunctions.equalsOptionalCase(receiver, other, ignoreCase);
  }

  public static String substringAfterChar(String receiver, char delimiter, String missingDelimiterValue) {
    return CharSequenceFunctions.substringAfterChar(receiver, delimiter, missingDelimiterValue);
  }

  /**
   * Returns a raw List, so callers must cast elements themselves; the element type is decided by
   * CharSequenceFunctions.splitByChars.
   */
  public static List splitByChars(CharSequence receiver, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
    return CharSequenceFunctions.splitByChars(receiver, delimiters, ignoreCase, limit, mask, marker);
  }

  public static String removeSuffix(String receiver, CharSequence suffix) {
    return CharSequenceFunctions.removeSuffix(receiver, suffix);
  }

  public static String replaceAfter(String receiver, String delimiter, String replacement, int mask, Object marker) {
    return CharSequenceFunctions.replaceAfter(receiver, delimiter, replacement, mask, marker);
  }

  public static String newStringFromChars(char[] receiver) {
    return StringFunctions.newStringFromChars(receiver);
  }

  public static String substringAfterLastChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return CharSequenceFunctions.substringAfterLastChar(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  public static String replaceAfterLast(String receiver, String delimiter, String replacement, int mask, Object marker) {
    return CharSequenceFunctions.replaceAfterLast(receiver, delimiter, replacement, mask, marker);
  }


  /**
   * Qualified with StringsKtBase for the same reason as repeatString: an unqualified call would
   * resolve to this method itself.
   */
  public static char firstChar(CharSequence receiver) {
    return StringsKtBase.firstChar(receiver);
  }

  public static String removeSurroundingText(String receiver, CharSequence surrounding) {
    return CharSequenceFunctions.removeSurroundingText(receiver, surrounding);
  }

  public static String substringBeforeLastChar(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return CharSequenceFunctions.substringBeforeLastChar(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  /**
   * Like splitByChars, this returns a raw List whose element type is set by the target method.
   */
  public static List splitByStrings(CharSequence receiver, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
    return CharSequenceFunctions.splitByStrings(receiver, delimiters, ignoreCase, limit, mask, marker);
  }

  public static String takeFirst(CharSequence receiver, int n) {
    return StringFunctions.takeFirst(receiver, n);
  }

  public static boolean startsWithAt(String receiver, String other, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.startsWithAt(receiver, other, startIndex, ignoreCase, mask, marker);
  }

  public static int lastIndexOfChar(CharSequence receiver, char value, int startIndex, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.lastIndexOfChar(receiver, value, startIndex, ignoreCase, mask, marker);
  }

  /**
   * The result is typed as CharSequence, not String, matching the target; callers that need a
   * String must convert it.
   */
  public static CharSequence replaceRange(CharSequence receiver, int startIndex, int endIndex, CharSequence replacement) {
    return CharSequenceFunctions.replaceRange(receiver, startIndex, endIndex, replacement);
  }


  /**
   * The result is typed as CharSequence, as with replaceRange.
   */
  public static CharSequence trimWhitespace(CharSequence receiver) {
    return CharSequenceFunctions.trimWhitespace(receiver);
  }

  /**
   * All eight arguments go in the same order to StringFunctions.regionMatchesAt; startIndex,
   * otherOffset and length are all ints, so reordering them on either side would still compile but
   * would silently swap their values.
   */
  public static boolean regionMatchesAt(String receiver, int startIndex, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object marker) {
    return StringFunctions.regionMatchesAt(receiver, startIndex, other, otherOffset, length, ignoreCase, mask, marker);
  }

  /**
   * Unlike startsWithOptions, this variant accepts CharSequence for both receiver and prefix, and
   * forwards to CharSequenceFunctions rather than StringFunctions.
   */
  public static boolean startsWithText(CharSequence receiver, CharSequence prefix, boolean ignoreCase, int mask, Object marker) {
    return CharSequenceFunctions.startsWithText(receiver, prefix, ignoreCase, mask, marker);
  }
}
