/*
 * Stand-in for a library value cache that loads a value through a mapper and a source with
 * timeouts; nothing is loaded here, so the value is empty.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ValueCache {
    private ValueCache() {
    }

    public static Object load(int count, long maxAge, TimeUnit ageUnit, Mapper mapper, Object source, boolean async,
            long wait, TimeUnit waitUnit, Key key, boolean refresh) {
        return "";
    }
}
