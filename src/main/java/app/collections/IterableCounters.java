package app.collections;

import java.util.Collection;

/**
 * Counting an iterable's elements.
 */
final class IterableCounters {
    private IterableCounters() {
    }

    /** A collection's size; for any other iterable, the given default. */
    static int countOf(Iterable iterable, int threshold) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : threshold;
    }
}
