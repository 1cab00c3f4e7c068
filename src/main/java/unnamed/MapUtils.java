/*
 * Small helpers for building maps from key-value pairs: a strict lookup, an initial-capacity
 * calculation, and a list-to-map conversion that picks the lightest map for the size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtils extends MapBase {
    public static Object getOrThrow(Object key, Map map) {
        map.getClass();
        Object value = map.get(key);
        // A null result alone does not throw, because a present key may map to null; containsKey
        // tells the two cases apart.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    /**
     * Sizes a hash table so the count fits under the 0.75 load factor without a resize; for
     * example, 4 gives 4 / 0.75 + 1 = 6.
     */
    public static int capacityFor(int capacity) {
        if (capacity < 0) {
            // Negative input is returned unchanged, so the map constructor rejects it.
            return capacity;
        } else if (capacity < 3) {
            return capacity + 1;
        } else if (capacity < 1073741824) {
            return (int) ((capacity / 0.75f) + 1.0f);
        } else {
            // Counts of 2^30 and above are capped at Integer.MAX_VALUE.
            return Integer.MAX_VALUE;
        }
    }

    public static Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return EmptyMap.instance;
        }
        // With several pairs, insertion order is kept, and a repeated key keeps its first position
        // but takes the last value.
        if (size != 1) {
            Map map = new LinkedHashMap(capacityFor(arrayList.size()));
            int count = arrayList.size();
            int i = 0;
            while (i < count) {
                Object item = arrayList.get(i);
                i++;
                KeyValue entry = (KeyValue) item;
                map.put(entry.key, entry.value);
            }
            return map;
        }
        KeyValue keyValue = (KeyValue) arrayList.get(0);
        keyValue.getClass();
        // A single pair becomes an immutable singleton map.
        Map singletonMap = Collections.singletonMap(keyValue.key, keyValue.value);
        singletonMap.getClass();
        return singletonMap;
    }
}
