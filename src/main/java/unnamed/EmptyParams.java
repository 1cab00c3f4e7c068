/*
 * The empty parameter list of portal requests that send only their callback name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyParams {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyParams() {
    }
}
