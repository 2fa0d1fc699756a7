/*
 * Runs the static StringsKt helpers and IntUtils.clampInt on fixed inputs, covering search,
 * matching, replacement, splitting, cutting, padding, parsing, conversion and appending. Many
 * helpers take a trailing int mask and a null. As these calls show, setting the bit of value
 * 2^(n-1) makes the n-th argument after the receiver fall back to its default, so a mask of 0 uses
 * every argument passed.
 */
package text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class StringsKtTest {
  /**
   * Value 2 defaults the second argument after the receiver, which for containsChar and endsWith
   * is ignoreCase, so those calls compare case-sensitively even though they pass true.
   */
  private static final int DEFAULT_IGNORE_CASE_2 = 2;

  @Test
  public void searchesWithAndWithoutCase() {
    // Mask 0 keeps start at 2, so the first 'b' at or after index 2 is the one at index 4.
    assertEquals(4, StringsKt.indexOfChar("abcabc", 'b', 2, false, 0, null));
    assertEquals(1, StringsKt.indexOfChar("abcabc", 'B', 5, true, 2, null)); // start defaults to 0
    assertEquals(-1, StringsKt.indexOfString("abcabc", "C", 0, true, 4, null)); // ignoreCase defaults to false
    assertEquals(3, StringsKt.lastIndexOfString("abcabc", "ab", 0, false, 2, null)); // start defaults to the last index
    // Searching backward from index 2, the only 'a' at or before it is at index 0.
    assertEquals(0, StringsKt.lastIndexOfChar("abcabc", 'a', 2, false, 0, null));
    assertTrue(StringsKt.containsText("Taxi", "AX", true));
    assertFalse(StringsKt.containsChar("Taxi", 'X', true, DEFAULT_IGNORE_CASE_2, null));
    assertTrue(StringsKt.containsSubstring("Taxi", "ax", false, 0, null));
    assertTrue(StringsKt.startsWithOptions("Driver", "dr", true, 0, null));
    assertTrue(StringsKt.startsWithAt("Driver", "ive", 2, false, 0, null));
    assertTrue(StringsKt.startsWithText("Driver", "Dri", false, 0, null));
    assertTrue(StringsKt.endsWith("Driver", "VER", true, 0, null));
    assertFalse(StringsKt.endsWith("Driver", "VER", true, DEFAULT_IGNORE_CASE_2, null));
    assertTrue(StringsKt.regionMatches("Driver", "rive", 1, false));
    // Compares 4 chars from index 1 of each string, "rive" against "RIVE", which are equal because
    // ignoreCase is true.
    assertTrue(StringsKt.regionMatchesAt("Driver", 1, "xRIVE", 1, 4, true, 0, null));
    assertTrue(StringsKt.equalsIgnoreCase("abc", "ABC", true));
    assertFalse(StringsKt.equalsOptionalCase("abc", "ABC", false));
    // Two nulls count as equal.
    assertTrue(StringsKt.equalsOptionalCase(null, null, false));
  }

  @Test
  public void replacesSplitsAndCuts() {
    assertEquals("xbcxbc", StringsKt.replaceChar("abcAbc", 'a', 'x', true, 0, null));
    // Mask 4 defaults the third argument, ignoreCase, to false, so the capital A is left as it is.
    assertEquals("xbcAbc", StringsKt.replaceChar("abcAbc", 'a', 'x', true, 4, null));
    assertEquals("one 2 2", StringsKt.replaceString("one two TWO", "two", "2", true, 0, null));
    assertEquals("one 2 TWO", StringsKt.replaceString("one two TWO", "two", "2", true, 4, null));
    assertEquals("aXYd", StringsKt.replaceRange("abcd", 1, 3, "XY").toString());
    // A start greater than the end throws.
    assertThrows(IndexOutOfBoundsException.class, () -> StringsKt.replaceRange("abcd", 3, 1, "XY"));
    assertEquals("k=new", StringsKt.replaceAfter("k=old", "=", "new", 0, null));
    assertEquals("a.b.txt", StringsKt.replaceAfterLast("a.b.c", ".", "txt", 0, null));
    // With no delimiter the receiver comes back unchanged, as with substringAfter below.
    assertEquals("nodelim", StringsKt.replaceAfter("nodelim", "=", "new", 0, null));
    assertEquals(Arrays.asList("a", "b", "c"), StringsKt.splitByChars("a,b;c", new char[] {',', ';'}, false, 0, 0, null));
    // A limit of 2 stops after one cut, so the rest, delimiter included, is the last piece.
    assertEquals(Arrays.asList("a", "b;c"), StringsKt.splitByChars("a,b;c", new char[] {',', ';'}, false, 2, 0, null));
    assertEquals(Arrays.asList("a", "b", "c"), StringsKt.splitByStrings("aXXbxxc", new String[] {"xx"}, true, 0, 0, null));
    // A negative limit is rejected, while the limit 0 used above gives every piece.
    assertThrows(IllegalArgumentException.class, () -> StringsKt.splitByStrings("a", new String[] {","}, false, -1, 0, null));
    assertEquals("host", StringsKt.substringBeforeChar("host:80", ':', "none", 0, null));
    assertEquals("plain", StringsKt.substringBeforeChar("plain", ':', "none", 2, null)); // missing value defaults to the receiver
    assertEquals("80", StringsKt.substringAfterChar("host:80", ':', "none"));
    // A missing delimiter yields the missing-delimiter value passed, not the receiver.
    assertEquals("none", StringsKt.substringAfterChar("host", ':', "none"));
    assertEquals("c", StringsKt.substringAfterLastChar("a/b/c", '/', "", 0, null));
    assertEquals("a/b", StringsKt.substringBeforeLastChar("a/b/c", '/', "", 0, null));
    assertEquals("b=c", StringsKt.substringAfter("a=b=c", "=", 0, null));
    assertEquals("abc", StringsKt.substringAfter("abc", "=", 0, null));
    assertEquals("name", StringsKt.removePrefixText("--name", "--"));
    assertEquals("file", StringsKt.removeSuffix("file.txt", ".txt"));
    assertEquals("quoted", StringsKt.removeSurroundingText("\"quoted\"", "\""));
    assertEquals("x y", StringsKt.trimWhitespace("  x y \t").toString());
    // Two '0's are put in front to reach length 4, and a negative length throws.
    assertEquals("0042", StringsKt.padStart("42", 4, '0'));
    assertThrows(IllegalArgumentException.class, () -> StringsKt.padStart("42", -1, '0'));
    assertEquals("abab", StringsKt.repeatString("ab", 2));
    assertThrows(IllegalArgumentException.class, () -> StringsKt.repeatString("ab", -1));
    assertEquals("Ta", StringsKt.takeFirst("Taxi", 2));
    assertEquals('T', StringsKt.firstChar("Taxi"));
    assertThrows(java.util.NoSuchElementException.class, () -> StringsKt.firstChar(""));
  }

  @Test
  public void convertsBuildsAndAppends() throws Exception {
    assertTrue(StringsKt.isBlankText(" \t"));
    assertFalse(StringsKt.isBlankText(" x"));
    assertEquals(Integer.valueOf(-12), StringsKt.toIntOrNull("-12"));
    assertNull(StringsKt.toIntOrNull("12x"));
    // 2147483648 is one more than Integer.MAX_VALUE, so the int parse gives null while the long
    // parse below succeeds.
    assertNull(StringsKt.toIntOrNull("2147483648"));
    assertEquals(Long.valueOf(2147483648L), StringsKt.toLongOrNull("2147483648"));
    assertNull(StringsKt.toLongOrNull(""));
    // Takes indices 1 to 3, so the third argument acts as an exclusive end, not a count.
    assertEquals("bcd", StringsKt.newString("abcde".toCharArray(), 1, 4));
    assertEquals("abc", StringsKt.newStringFromChars(new char[] {'a', 'b', 'c'}));
    assertArrayEquals("司机".getBytes(StandardCharsets.UTF_8), StringsKt.toByteArray("司机"));
    // An e followed by a combining acute accent is composed into the single precomposed é.
    assertEquals("\u00e9", StringsKt.normalizeString("e\u0301"));

    StringBuilder out = new StringBuilder();
    // Chars and numbers are appended as their text. When a transform function is given, its result
    // is appended instead.
    StringsKt.appendElement(out, 'c', null);
    StringsKt.appendElement(out, 42, null);
    Function1<Object, CharSequence> bracket = v -> "[" + v + "]";
    StringsKt.appendElement(out, "x", bracket);
    assertEquals("c42[x]", out.toString());

    // A negative input becomes 0, and 7 passes through unchanged.
    assertEquals(0, IntUtils.clampInt(-5));
    assertEquals(7, IntUtils.clampInt(7));
  }
}
