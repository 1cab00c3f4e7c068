/*
 * Base for persistent lists: every read is built on the subclass's indexOf and listIterator(int),
 * and each change method (setAt, insertAt, removeAt, plus, plusAll, filtered) returns an
 * ImmutableList.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ImmutableList extends ListBase {
    @Override
    public final boolean contains(Object element) {
        // Delegates to indexOf, where -1 means the element is absent.
        return this.indexOf(element) != -1;
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Iterable iterable = (Iterable) elements;
        // An empty collection is always contained; otherwise the first missing element makes the
        // answer false.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object element : iterable) {
            if (this.contains(element)) continue;
            return false;
        }
        return true;
    }

    public ImmutableList plusAll(Collection elements) {
        // Additions go through the builder from toBuilder, and the result is whatever build
        // returns.
        ImmutableListBuilder builder = this.toBuilder();
        builder.addAll(elements);
        return builder.build();
    }

    public abstract ImmutableList setAt(int index, Object element);

    public abstract ImmutableList insertAt(int index, Object element);

    public abstract ImmutableList removeAt(int index);

    public abstract ImmutableList plus(Object element);

    public abstract ImmutableListBuilder toBuilder();

    public abstract ImmutableList filtered(ElementPredicate predicate);

    @Override
    public final Iterator iterator() {
        // Both iterators start at index 0 of the subclass's listIterator(int).
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // The view is backed by this list and the given bounds.
        return new SubListView(this, fromIndex, toIndex);
    }

    public ImmutableList() {
        super(0);
    }
}
