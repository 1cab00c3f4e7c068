/*
 * Stand-in for Kotlin's AbstractMutableCollection base: size comes from getSize.
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class BaseCollection extends AbstractCollection {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
