/*
 * Gathers static array utilities behind one class: each method passes its arguments unchanged to
 * ArrayOperations or ArrayHelpers and returns that result. It holds no state and adds no checks,
 * so the handling of null, empty or out-of-range input, including index ranges and the key, mode
 * and padding arguments, rests entirely with the delegate. Raw List and Object types leave element
 * types unchecked, so callers must cast results themselves.
 */
package app.collections;

import java.io.IOException;
import java.util.List;

/**
 * The class is final and extends ArrayHelpers; static methods declared here hide inherited ones
 * that have the same signature, so the calls inside them must stay class-qualified.
 */
public final class ArrayUtils extends ArrayHelpers {
    public static List toList(Object[] arrayOfT) {
        return ArrayOperations.toList(arrayOfT);
    }

    public static byte[] aesTransform(byte[] data, byte[] key, int mode, int padding, int beta) {
        return ArrayOperations.aesTransform(data, key, mode, padding, beta);
    }

    public static void fillRange(Object[] arrayOfT, Object value, int fromIndex, int toIndex) {
        ArrayOperations.fillRange(arrayOfT, value, fromIndex, toIndex);
    }

    public static int arrayHash(Object[] arrayOfT) {
        // An unqualified arrayHash call here would resolve to this method and recurse without end;
        // the ArrayHelpers prefix reaches the inherited version.
        return ArrayHelpers.arrayHash(arrayOfT);
    }

    public static char maxChar(char[] chars) {
        return ArrayHelpers.maxChar(chars);
    }

    public static byte[] cipherWithParams(byte[] data, byte[] key, int mode, int padding, int beta, int fillByte, Object extra) {
        return ArrayOperations.cipherWithParams(data, key, mode, padding, beta, fillByte, extra);
    }

    public static Object elementAt(Object[] arrayOfT, int index) {
        return ArrayHelpers.elementAt(arrayOfT, index);
    }

    public static List asListCopy(Object[] arrayOfT) {
        return ArrayHelpers.asListCopy(arrayOfT);
    }

    public static boolean containsElement(Object[] arrayOfT, Object element) {
        return ArrayHelpers.containsElement(arrayOfT, element);
    }

    public static Object[] concatArrays(Object[] arrayOfT, Object[] other) {
        return ArrayOperations.concatArrays(arrayOfT, other);
    }

    public static byte[] copyRange(byte[] data, int fromIndex, int toIndex) {
        return ArrayOperations.copyRange(data, fromIndex, toIndex);
    }

    public static String joinElements(Object[] arrayOfT, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode, Object sequence) throws IOException {
        // IOException from the delegate reaches the caller unchanged; transform, mode, sequence
        // and the other arguments are forwarded as given.
        return ArrayHelpers.joinElements(arrayOfT, separator, prefix, postfix, limit, truncated, transform, mode, sequence);
    }

    public static double mean(double[] data) {
        return ArrayHelpers.mean(data);
    }

    public static Object firstElement(Object[] arrayOfT) {
        return ArrayHelpers.firstElement(arrayOfT);
    }

    public static Object lastElement(Object[] arrayOfT) {
        return ArrayHelpers.lastElement(arrayOfT);
    }

    public static List newArrayList(Object[] arrayOfT) {
        return ArrayHelpers.newArrayList(arrayOfT);
    }

    public static List toImmutableList(Object[] arrayOfT) {
        return ArrayHelpers.toImmutableList(arrayOfT);
    }

    public static double maxDouble(double[] data) {
        return ArrayHelpers.maxDouble(data);
    }

    public static void setRange(Object[] arrayOfT, Object element, int fromIndex, int toIndex, int mode, Object sequence) {
        ArrayOperations.setRange(arrayOfT, element, fromIndex, toIndex, mode, sequence);
    }

    public static int indexOfElement(Object[] arrayOfT, Object element) {
        return ArrayHelpers.indexOfElement(arrayOfT, element);
    }
}
