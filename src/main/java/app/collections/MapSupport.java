package app.collections;

import java.util.Collections;
import java.util.Map;

import kotlin.collections.MapsKt;
import tuples.Pair;

/**
 * One-pair maps, and the capacity a hash map needs to hold a number of entries without growing.
 */
final class MapSupport {
    private MapSupport() {
    }

    static Map singletonMap(Pair pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    static int capacityFor(int size) {
        return MapsKt.mapCapacity(size);
    }
}
