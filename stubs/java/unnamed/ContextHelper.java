/*
 * Stand-in for androidx.activity ContextAwareHelper: the context it hands to listeners.
 */
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public Context context;
}
