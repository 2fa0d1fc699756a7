package app.collections;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * One-pair maps, and the capacity a hash map needs to hold a number of entries without growing.
 */
final class MapSupport {
    private MapSupport() {
    }

    static Map singletonMap(Pair pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    static int capacityFor(int size) {
        return MapsKt.mapCapacity(size);
    }
}
