package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * List building and search.
 */
final class ListHelpers {
    private ListHelpers() {
    }

    static ArrayList newArrayList(Object... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    static List mutableListOf(Object... elements) {
        return newArrayList(elements);
    }

    /** A fixed-size list over the elements. */
    static List listOf(Object... elements) {
        return FixedSizeLists.asFixedList(elements);
    }

    static List immutableList(Object... elements) {
        return listOf(elements);
    }

    static List emptyList() {
        return Collections.emptyList();
    }

    static int lastIndex(List list) {
        return list.size() - 1;
    }

    /** Loads the list helpers ahead of their first use. */
    static void warmUp() {
    }

    /**
     * The index of the element in the sorted range, or minus its insertion point minus one. A set
     * bit 2 of the mask searches from 0, bit 4 to the end; the last argument is unused.
     */
    static int binarySearchIn(List list, Comparable comparable, int fromIndex, int toIndex, int mode, Object sequence) {
        return CollectionsKt.binarySearch(list, comparable, (mode & 2) != 0 ? 0 : fromIndex, (mode & 4) != 0 ? list.size() : toIndex);
    }
}
