/*
 * Reorders the given list itself, by a comparator or by reversal; nothing is copied.
 */
package app.collections;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reordering a list in place.
 */
final class ListOrdering {
    private ListOrdering() {
    }

    /**
     * A null comparator sorts by natural order.
     */
    static void sortWith(List list, Comparator comparator) {
        list.sort(comparator);
    }

    static void reverseInPlace(List list) {
        Collections.reverse(list);
    }
}
