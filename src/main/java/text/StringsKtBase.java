package text;

/**
 * Base of the string facade: repeating a string and its first char.
 */
class StringsKtBase {
  static String repeatString(String receiver, int n) {
    return kotlin.text.StringsKt.repeat(receiver, n);
  }

  static char firstChar(CharSequence receiver) {
    return kotlin.text.StringsKt.first(receiver);
  }
}
