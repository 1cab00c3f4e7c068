/*
 * Stand-in for Kotlin's EmptyMap: the shared read-only empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map instance = Collections.EMPTY_MAP;

    private EmptyMap() {
    }
}
