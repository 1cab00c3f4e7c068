/*
 * Stand-in for Kotlin's Sequence: something that gives an iterator.
 */
package unnamed;

import java.util.Iterator;

public interface ItemSequence {
    Iterator iterator();
}
