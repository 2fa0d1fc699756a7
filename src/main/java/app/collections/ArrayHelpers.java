package app.collections;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Base of the array facade: array queries over the Kotlin standard library. In joinElements, a set
 * bit of the mask means that argument takes its default: 1 separator ", ", 2 prefix "", 4 postfix
 * "", 8 limit -1 (no limit), 16 truncated "...", 32 no transform. The last argument is unused.
 */
class ArrayHelpers {
    static int arrayHash(Object[] arrayOfT) {
        return Arrays.hashCode(arrayOfT);
    }

    static char maxChar(char[] chars) {
        return ArraysKt.maxOrThrow(chars);
    }

    static double maxDouble(double[] data) {
        return ArraysKt.maxOrThrow(data);
    }

    static double mean(double[] data) {
        return ArraysKt.average(data);
    }

    static Object elementAt(Object[] arrayOfT, int index) {
        return arrayOfT[index];
    }

    /** A new ArrayList holding the elements. */
    static List asListCopy(Object[] arrayOfT) {
        return new ArrayList<>(Arrays.asList(arrayOfT));
    }

    static List newArrayList(Object[] arrayOfT) {
        return asListCopy(arrayOfT);
    }

    static List toImmutableList(Object[] arrayOfT) {
        return Collections.unmodifiableList(asListCopy(arrayOfT));
    }

    static boolean containsElement(Object[] arrayOfT, Object element) {
        return ArraysKt.contains(arrayOfT, element);
    }

    static int indexOfElement(Object[] arrayOfT, Object element) {
        return ArraysKt.indexOf(arrayOfT, element);
    }

    static Object firstElement(Object[] arrayOfT) {
        return ArraysKt.first(arrayOfT);
    }

    static Object lastElement(Object[] arrayOfT) {
        return ArraysKt.last(arrayOfT);
    }

    static String joinElements(Object[] arrayOfT, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode, Object sequence) throws IOException {
        return ArraysKt.joinToString(arrayOfT, (mode & 1) != 0 ? ", " : separator, (mode & 2) != 0 ? "" : prefix,
                (mode & 4) != 0 ? "" : postfix, (mode & 8) != 0 ? -1 : limit, (mode & 16) != 0 ? "..." : truncated,
                (mode & 32) != 0 ? null : transform);
    }
}
