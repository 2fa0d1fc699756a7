package text;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

/**
 * Appends an element: through the transform when there is one, else a CharSequence as it is, a
 * Character as a char, anything else as its toString().
 */
final class AppendableFunctions {
  private AppendableFunctions() {}

  static void appendElement(Appendable receiver, Object value, Function1 transform) throws IOException {
    kotlin.text.StringsKt.appendElement(receiver, value, transform);
  }
}
