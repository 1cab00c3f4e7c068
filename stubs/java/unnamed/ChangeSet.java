/*
 * Stand-in for the set of compose views told of system-property changes.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ChangeSet {
    public final Set views = new HashSet();

    public void register(GestureView view) {
        views.add(view);
    }
}
