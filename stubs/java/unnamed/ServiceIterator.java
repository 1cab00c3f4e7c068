/*
 * Stand-in for the Kotlin iterator that walks the loaded service factories; it hands them on as
 * they are.
 */
package unnamed;

import java.util.Iterator;

public final class ServiceIterator implements Iterator {
    public final Iterator source;
    public final byte kind;

    public ServiceIterator(Iterator source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}
