/*
 * Forwards newSet to SetFactories.newSet and returns that set as is.
 */
package app.collections;

import java.util.Set;

public final class SetUtils extends SetHelpers {
    public static Set newSet() {
        return SetFactories.newSet();
    }
}
