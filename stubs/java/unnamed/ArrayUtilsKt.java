/*
 * Stand-in for Kotlin's ArraysKt: the array helpers the app calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArrayUtilsKt {
    private ArrayUtilsKt() {
    }

    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    public static Set toSet(Object[] items) {
        // Always a LinkedHashSet here; Kotlin's toSet returns emptySet or setOf(item) for zero or
        // one items.
        return new LinkedHashSet(Arrays.asList(items));
    }

    public static List filterNotNull(Object[] items) {
        List out = new ArrayList();
        for (Object item : items) if (item != null) out.add(item);
        return out;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static byte[] copyRange(byte[] bytes, int from, int to) {
        if (to > bytes.length) throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + bytes.length + ").");
        return Arrays.copyOfRange(bytes, from, to);
    }
}
