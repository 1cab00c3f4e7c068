/*
 * Stand-in for the Compose Android UI dispatcher: the pending frame callbacks under its lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UiDispatcher {
    public final Object lock = new Object();
    public final List callbacks = new ArrayList();
}
