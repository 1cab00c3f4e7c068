/*
 * Stand-in for AndroidX's SafeIterableMap: the observers and the iterators walking them (map,
 * held weakly).
 */
package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

public final class ObserverSet {
    public final Map map = new WeakHashMap();
}
