/*
 * Stand-in for a library observer registration: whether it is active, its node, its key and the
 * source it observes.
 */
package unnamed;

public abstract class ObserverWrapper {
    public interface Source {
        Callback callback();

        Object current();
    }

    public ReactiveNode node;
    public Key key;
    public Source source;

    public abstract boolean isActive();
}
