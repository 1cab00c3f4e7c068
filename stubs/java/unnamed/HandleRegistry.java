/*
 * Stand-in for a kotlinx.coroutines handle registry: handles are added and removed.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class HandleRegistry {
    public final Set handles = new HashSet();

    public boolean remove(Object handle) {
        return handles.remove(handle);
    }
}
