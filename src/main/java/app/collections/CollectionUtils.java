/*
 * Collects static list, set and iterable utilities into one entry point. Each method forwards its
 * arguments unchanged to one of ListHelpers, ListOrdering, IterableHelpers, CollectionMutators,
 * SingletonLists, IterableCounters or ListShufflers and returns that result. It holds no state and
 * validates nothing, so behaviour on null, empty or out-of-range input comes from the delegate.
 * Methods returning void, such as sortWith, reverseInPlace, shuffle and warmUp, can act only on
 * the list passed in or on state outside this class.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Static methods declared here hide same-signature ones inherited from IterableHelpers, so the
 * calls inside them must name IterableHelpers explicitly; otherwise they would call themselves.
 */
public final class CollectionUtils extends IterableHelpers {
    /**
     * With varargs, passing a single Object[] forwards that array itself as the elements, while a
     * single value of another type is wrapped in a new one-element array; newArrayList(new
     * Object[]{a, b}) forwards a and b, not one array.
     */
    public static ArrayList newArrayList(Object... elements) {
        return ListHelpers.newArrayList(elements);
    }

    public static int lastIndex(List list) {
        return ListHelpers.lastIndex(list);
    }

    public static void sortWith(List list, Comparator comparator) {
        ListOrdering.sortWith(list, comparator);
    }

    public static List chunk(List list, int size) {
        return IterableHelpers.chunk(list, size);
    }

    public static List copyOf(Collection collection) {
        return IterableHelpers.copyOf(collection);
    }

    public static boolean addAllFrom(Collection collection, Iterable elements) {
        return CollectionMutators.addAllFrom(collection, elements);
    }

    /**
     * getLast goes to IterableHelpers while getFirst goes to CollectionMutators, so the two ends
     * of a list are served by different classes.
     */
    public static Object getLast(List list) {
        return IterableHelpers.getLast(list);
    }

    public static List listOf(Object... elements) {
        return ListHelpers.listOf(elements);
    }

    /**
     * limit, truncated, transform, mode and sequence are forwarded as given; this method picks no
     * defaults for them.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode, Object sequence) {
        return IterableHelpers.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mode, sequence);
    }

    public static Set toSet(Iterable iterable) {
        return IterableHelpers.toSet(iterable);
    }

    public static List immutableList(Object... elements) {
        return ListHelpers.immutableList(elements);
    }

    public static List plusElements(Collection collection, Object[] arrayOfT) {
        return IterableHelpers.plusElements(collection, arrayOfT);
    }

    public static List singletonList(Object o) {
        return SingletonLists.singletonList(o);
    }

    public static List emptyList() {
        return ListHelpers.emptyList();
    }

    public static List concatLists(Iterable iterable, Iterable other) {
        return IterableHelpers.concatLists(iterable, other);
    }

    public static sequences.ElementIterator iteratorOf(Iterable iterable) {
        return IterableHelpers.iteratorOf(iterable);
    }

    public static void warmUp() {
        ListHelpers.warmUp();
    }

    public static int indexOfItem(List list, Object element) {
        return IterableHelpers.indexOfItem(list, element);
    }

    public static void reverseInPlace(List list) {
        ListOrdering.reverseInPlace(list);
    }

    public static int countOf(Iterable iterable, int threshold) {
        return IterableCounters.countOf(iterable, threshold);
    }

    public static List toList(Iterable iterable) {
        return IterableHelpers.toList(iterable);
    }

    public static List withElement(Collection collection, Object element) {
        return IterableHelpers.withElement(collection, element);
    }

    public static Object firstOrNull(Iterable iterable) {
        return IterableHelpers.firstOrNull(iterable);
    }

    public static Object lastOrNull(List list) {
        return IterableHelpers.lastOrNull(list);
    }

    public static Set toHashSet(Iterable iterable) {
        return IterableHelpers.toHashSet(iterable);
    }

    public static Comparable maxOf(Iterable iterable) {
        return IterableHelpers.maxOf(iterable);
    }

    public static List reversedList(Iterable iterable) {
        return IterableHelpers.reversedList(iterable);
    }

    public static List mutableListOf(Object... elements) {
        return ListHelpers.mutableListOf(elements);
    }

    public static void shuffle(List list) {
        ListShufflers.shuffle(list);
    }

    public static Object getAt(List list, int index) {
        return IterableHelpers.getAt(list, index);
    }

    public static List intersect(Collection collection, Iterable iterable) {
        return IterableHelpers.intersect(collection, iterable);
    }

    public static boolean removeAllElements(Collection collection, Object[] arrayOfT) {
        return CollectionMutators.removeAllElements(collection, arrayOfT);
    }

    /**
     * fromIndex, toIndex, mode and sequence are forwarded unchecked, so range validation is left
     * to ListHelpers.binarySearchIn.
     */
    public static int binarySearchIn(List list, Comparable comparable, int fromIndex, int toIndex, int mode, Object sequence) {
        return ListHelpers.binarySearchIn(list, comparable, fromIndex, toIndex, mode, sequence);
    }

    public static Object getFirst(List list) {
        return CollectionMutators.getFirst(list);
    }

    public static Appendable appendJoined(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode, Object sequence) {
        return IterableHelpers.appendJoined(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mode, sequence);
    }

    public static Object peekLast(List list) {
        return IterableHelpers.peekLast(list);
    }
}
