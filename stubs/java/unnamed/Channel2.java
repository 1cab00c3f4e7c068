/*
 * Stand-in for a library channel: the queue that messages are added to.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;

public final class Channel2 {
    public final Collection queue = new ArrayDeque();
}
