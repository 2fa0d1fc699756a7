package function;

import kotlin.jvm.functions.Function1;

/**
 * Turns a value into the text that stands for it.
 */
public interface CharSequenceTransform extends Function1<Object, CharSequence> {
}
