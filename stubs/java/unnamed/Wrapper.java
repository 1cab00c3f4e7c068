/*
 * Stand-in for the collector adapter a flow collect call wraps around its collector; kind picks
 * the adapter.
 */
package unnamed;

public final class Wrapper {
    public Wrapper(byte kind) {
    }
}
