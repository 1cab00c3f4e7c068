/*
 * Stand-in for a service runner's lifecycle state.
 */
package unnamed;

public enum RunState {
    ShutDown
}
