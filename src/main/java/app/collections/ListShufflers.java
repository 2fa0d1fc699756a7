package app.collections;

import java.util.Collections;
import java.util.List;

/**
 * Shuffling a list in place.
 */
final class ListShufflers {
    private ListShufflers() {
    }

    static void shuffle(List list) {
        Collections.shuffle(list);
    }
}
