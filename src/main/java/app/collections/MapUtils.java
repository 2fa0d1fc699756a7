/*
 * Exposes static map builders as one class, forwarding each call unchanged to MapBuilders or
 * MapSupport and returning its result; kotlin.Pair varargs arrays are passed through as given.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public final class MapUtils extends MapHelpers {
    public static Map emptyMap() {
        return MapBuilders.emptyMap();
    }

    public static Map mapOf(kotlin.Pair... elements) {
        return MapBuilders.mapOf(elements);
    }

    public static Map mapFromPairs(Iterable iterable) {
        return MapBuilders.mapFromPairs(iterable);
    }

    public static Map singletonMap(kotlin.Pair pair) {
        return MapSupport.singletonMap(pair);
    }

    public static Map unmodifiableMap(Map map) {
        return MapBuilders.unmodifiableMap(map);
    }

    /**
     * Only the size is forwarded; the returned capacity and any rounding or overflow handling come
     * from MapSupport.capacityFor.
     */
    public static int capacityFor(int size) {
        return MapSupport.capacityFor(size);
    }

    public static HashMap newHashMap(kotlin.Pair... elements) {
        return MapBuilders.newHashMap(elements);
    }

    public static Map toImmutableMap(Map map) {
        return MapBuilders.toImmutableMap(map);
    }

    public static Map linkedMapOf(kotlin.Pair... elements) {
        return MapBuilders.linkedMapOf(elements);
    }
}
