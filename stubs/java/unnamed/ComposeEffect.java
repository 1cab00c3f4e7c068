/*
 * Stand-in for Compose UI's ViewTreeOwners: a compose view's lifecycle owner and view, and the
 * composable that provides them to content (which emits nothing here).
 */
package unnamed;

import android.view.View;

public final class ComposeEffect {
    public LifecycleOwner lifecycleOwner;
    public View view;

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void apply(GestureView owner, ComposeScope content, ComposeComposer composer, int changed) {
    }
}
