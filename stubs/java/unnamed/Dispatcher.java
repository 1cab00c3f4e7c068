/*
 * Stand-in for the Compose pointer-interop filter's dispatcher: whether it passes events on.
 */
package unnamed;

public class Dispatcher {
    public boolean enabled = true;

    /** Set on each down event by TaggedFunction tag 12. */
    public DispatchState state;
}
