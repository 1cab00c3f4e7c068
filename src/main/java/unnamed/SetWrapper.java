/*
 * Holds the given Set as a SetHolder, storing the reference passed in.
 */
package unnamed;

import java.util.Set;

public final class SetWrapper implements SetHolder {
    public final Set set;


    public SetWrapper(Set set) {
        this.set = set;
    }
}
