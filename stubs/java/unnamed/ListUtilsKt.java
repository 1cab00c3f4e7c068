/*
 * Stand-in for Kotlin's CollectionsKt: the list helpers the app calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Like Kotlin's, these helpers return plain results, but joinToString takes no limit or truncation
 * arguments, so it never cuts the output short as Kotlin does when a non-negative limit is passed.
 */
public final class ListUtilsKt {
    private ListUtilsKt() {
    }

    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }

    /** The mask says which trailing arguments were left to their defaults (1 sep, 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform). */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Callback transform, int mask) {
        StringBuilder out = new StringBuilder((mask & 2) != 0 || prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) out.append((mask & 1) != 0 || separator == null ? ", " : separator);
            out.append(transform != null ? String.valueOf(transform.invoke(item)) : String.valueOf(item));
        }
        return out.append((mask & 4) != 0 || postfix == null ? "" : postfix).toString();
    }

    public static List sortedWith(Iterable items, Comparator comparator) {
        List sorted = toMutableList(items);
        sorted.sort(comparator);
        return sorted;
    }

    public static List toList(Iterable items) {
        return Collections.unmodifiableList(toMutableList(items));
    }

    public static List toMutableList(Iterable items) {
        List out = new ArrayList();
        for (Object item : items) out.add(item);
        return out;
    }

    public static List compactList(List items) {
        return items;
    }

    public static Object first(List items) {
        if (items.isEmpty()) throw new NoSuchElementException("List is empty.");
        return items.get(0);
    }

    public static Object firstOrNull(List items) {
        return items.isEmpty() ? null : items.get(0);
    }

    public static Object getOrNull(int index, List items) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public static Comparable minOrNull(Iterable items) {
        Iterator iterator = items.iterator();
        if (!iterator.hasNext()) return null;
        Comparable min = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable next = (Comparable) iterator.next();
            if (min.compareTo(next) > 0) min = next;
        }
        return min;
    }

    public static boolean addAll(Collection destination, Iterable elements) {
        boolean changed = false;
        for (Object item : elements) changed |= destination.add(item);
        return changed;
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
