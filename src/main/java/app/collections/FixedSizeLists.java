/*
 * Wraps an array as a fixed-size list backed by that array, via Arrays.asList.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

class FixedSizeLists {
    static <T> List<T> asFixedList(T[] items) {
        return Arrays.asList(items);
    }
}
