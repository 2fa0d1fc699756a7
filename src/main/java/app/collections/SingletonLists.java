/*
 * Wraps one element, which may be null, in an immutable one-element list.
 */
package app.collections;

import java.util.Collections;
import java.util.List;

/**
 * One-element lists.
 */
final class SingletonLists {
    private SingletonLists() {
    }

    static List singletonList(Object o) {
        return Collections.singletonList(o);
    }
}
