package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import sequences.ElementIterator;

/**
 * Base of the collection facade: iterable and list queries over the Kotlin standard library. In
 * the join methods a set bit of the mask means that argument takes its default: separator ", ",
 * prefix "", postfix "", limit -1 (no limit), truncated "...", no transform; in appendJoined the
 * bits start at 2, the buffer being the first argument. The last argument is unused.
 */
class IterableHelpers {
    static List chunk(List list, int size) {
        return CollectionsKt.chunked(list, size);
    }

    static List copyOf(Collection collection) {
        return new ArrayList<>(collection);
    }

    static Object getLast(List list) {
        return CollectionsKt.last(list);
    }

    static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** The last element, or null when the list is empty. */
    static Object peekLast(List list) {
        return lastOrNull(list);
    }

    static Object firstOrNull(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    static Object getAt(List list, int index) {
        return list.get(index);
    }

    static int indexOfItem(List list, Object element) {
        return list.indexOf(element);
    }

    static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode, Object sequence) {
        return appendJoined(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, mode << 1,
                sequence).toString();
    }

    static Appendable appendJoined(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, kotlin.jvm.functions.Function1 transform, int mode,
            Object sequence) {
        return CollectionsKt.joinTo(iterable, buffer, (mode & 2) != 0 ? ", " : separator, (mode & 4) != 0 ? "" : prefix,
                (mode & 8) != 0 ? "" : postfix, (mode & 16) != 0 ? -1 : limit, (mode & 32) != 0 ? "..." : truncated,
                (mode & 64) != 0 ? null : transform);
    }

    static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    static Set toHashSet(Iterable iterable) {
        return CollectionsKt.toHashSet(iterable);
    }

    static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    static List reversedList(Iterable iterable) {
        return CollectionsKt.reversed(iterable);
    }

    static List plusElements(Collection collection, Object[] arrayOfT) {
        return CollectionsKt.plus(collection, arrayOfT);
    }

    static List withElement(Collection collection, Object element) {
        List result = new ArrayList<>(collection);
        result.add(element);
        return result;
    }

    static List concatLists(Iterable iterable, Iterable other) {
        List result = new ArrayList<>(toList(iterable));
        CollectionsKt.addAll(result, other);
        return result;
    }

    /** The elements of the collection that the iterable holds too, in the collection's order, once each. */
    static List intersect(Collection collection, Iterable iterable) {
        return new ArrayList<>(CollectionsKt.intersect(collection, iterable));
    }

    static ElementIterator iteratorOf(Iterable iterable) {
        return ElementIterator.of(iterable);
    }

    /** The greatest element, or null when there is none. */
    static Comparable maxOf(Iterable iterable) {
        return CollectionsKt.maxOrNull((Iterable<Comparable>) iterable);
    }
}
