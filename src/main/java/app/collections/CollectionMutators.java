/*
 * Changes a collection in place by adding or removing elements, and reads a list's first element,
 * each through the Kotlin standard library.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Changing a collection's contents.
 */
final class CollectionMutators {
    private CollectionMutators() {
    }

    static boolean addAllFrom(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    static boolean removeAllElements(Collection collection, Object[] arrayOfT) {
        return CollectionsKt.removeAll(collection, arrayOfT);
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    static Object getFirst(List list) {
        return CollectionsKt.first(list);
    }
}
