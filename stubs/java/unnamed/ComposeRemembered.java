/*
 * Stand-in for the factory that creates a view-hosting node; the stand-in composer never creates
 * nodes, so it makes none.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ComposeRemembered implements Function0 {
    public ComposeRemembered(Context context, Callback factory, CompositionParent parent, StateRegistry registry, int keyHash, View ownerView) {
    }

    @Override
    public Object invoke() {
        return null;
    }
}
