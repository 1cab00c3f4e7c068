/*
 * Stand-in for Compose UI's WrappedComposition: the composition of a compose view, the lifecycle
 * it waits on (observed as a LifecycleEventObserver), the last content set and whether it is
 * disposed. Lifecycle events change nothing here.
 */
package unnamed;

public final class CompositionHolder implements LifecycleEventObserver {
    public boolean disposed;
    public ComposeScope lastContent;
    public Owner lifecycle;
    public Sink composition;
    public GestureView view;

    @Override
    public void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
    }
}
