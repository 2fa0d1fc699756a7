package app.collections;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * New sets.
 */
final class SetFactories {
    private SetFactories() {
    }

    /** A new, empty set that keeps insertion order. */
    static Set newSet() {
        return new LinkedHashSet<>();
    }
}
