/*
 * Builds maps from Kotlin pairs. The pair-based builders all pass through mapFromPairs, whose
 * LinkedHashMap iterates keys in the order they first appeared.
 */
package app.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Building maps from pairs; a later pair's value wins for a repeated key.
 */
final class MapBuilders {
    private MapBuilders() {
    }

    static Map emptyMap() {
        return Collections.emptyMap();
    }

    static Map linkedMapOf(Pair... elements) {
        return mapFromPairs(java.util.Arrays.asList(elements));
    }

    static Map mapOf(Pair... elements) {
        return linkedMapOf(elements);
    }

    static Map mapFromPairs(Iterable iterable) {
        Map map = new LinkedHashMap<>();
        for (Object pair : iterable) {
            // Each element must be a Pair; anything else throws ClassCastException.
            map.put(((Pair) pair).getFirst(), ((Pair) pair).getSecond());
        }
        return map;
    }

    static HashMap newHashMap(Pair... elements) {
        // The pairs are first collapsed through linkedMapOf, then copied into a HashMap sized for
        // their count, which keeps no order.
        HashMap map = new HashMap<>(MapSupport.capacityFor(elements.length));
        map.putAll(linkedMapOf(elements));
        return map;
    }

    static Map unmodifiableMap(Map map) {
        // A view, not a copy: later changes to the given map show through it.
        return Collections.unmodifiableMap(map);
    }

    /** A read-only copy. */
    static Map toImmutableMap(Map map) {
        // Copied first, so later changes to the source do not show.
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }
}
