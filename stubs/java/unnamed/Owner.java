/*
 * Stand-in for androidx.lifecycle Lifecycle: the current state and the registered observers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Owner {
    public OwnerState currentState = OwnerState.INITIALIZED;
    public final List observers = new ArrayList();

    public void addObserver(Object observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }
}
