/*
 * Stand-in for kotlinx.coroutines' reusable-continuation marker: the state a continuation holds
 * while it is being claimed.
 */
package unnamed;

public final class NodeStates {
    public static final Object PENDING = new Object();

    private NodeStates() {
    }
}
