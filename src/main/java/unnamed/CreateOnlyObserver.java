/*
 * Lifecycle observer with two roles, chosen by kind. For the default kind it is a one-shot hook:
 * the next event must be ON_CREATE, otherwise an IllegalStateException names the event it got. For
 * kind 0 it returns normally only when the adapter array is empty.
 */
package unnamed;

import java.util.HashMap;

public final class CreateOnlyObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object node;
    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        switch (kind) {
            case 0: {
                HashMap sources = new HashMap();
                GeneratedAdapter[] all = (GeneratedAdapter[]) node;
                if (all.length > 0) {
                    GeneratedAdapter source = all[0];
                    throw null;
                }
                if (all.length > 0) {
                    GeneratedAdapter source = all[0];
                    throw null;
                }
                return;
            }
            default: {
                if (event != LifecycleEvent.ON_CREATE) {
                    String message = "Next event must be ON_CREATE, it was " + event;
                    throw new IllegalStateException(message);
                }
                // It removes itself before restoring, so the restore runs at most once even if
                // later events arrive.
                owner.getLifecycle().removeObserver(this);
                PendingRestore pending = (PendingRestore) node;
                pending.restore();
            }
        }
    }

public CreateOnlyObserver(Object node, byte kind) {
        this.kind = kind;
        this.node = node;
    }
}
