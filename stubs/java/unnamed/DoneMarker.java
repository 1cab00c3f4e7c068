/*
 * Stand-in for Kotlin's CompletedContinuation: put in place of a continuation that has finished.
 */
package unnamed;

public final class DoneMarker implements Parent {
    public static final DoneMarker INSTANCE = new DoneMarker();

    private DoneMarker() {
    }

    @Override
    public Context2 getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }
}
