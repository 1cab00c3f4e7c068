/*
 * Stand-in for a kotlinx.coroutines waiter list: its lock and the waiting items.
 */
package unnamed;

import java.util.ArrayList;

public final class Which {
    public final Object lock = new Object();
    public final Object items = new ArrayList();
}
