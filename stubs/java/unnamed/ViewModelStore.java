/*
 * Stand-in for androidx.lifecycle ViewModelStore: view models by key.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ViewModelStore {
    public final LinkedHashMap map = new LinkedHashMap();
}
