/*
 * Stand-in for Kotlin's AbstractList base of the persistent lists: a read-only AbstractList whose
 * indexOf and listIterator(int) work from get and size.
 */
package unnamed;

import java.util.AbstractList;

public abstract class ListBase extends AbstractList {
    protected ListBase(int kind) {
    }
}
