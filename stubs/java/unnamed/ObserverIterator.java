/*
 * Stand-in for AndroidX's SafeIterableMap iterator. The stand-in set holds no observers, so it is
 * empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObserverIterator implements Iterator {
    public ObserverIterator(ObserverSet set) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
