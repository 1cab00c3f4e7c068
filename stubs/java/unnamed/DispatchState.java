/*
 * Stand-in for Compose UI's pointer-interop dispatch state.
 */
package unnamed;

public enum DispatchState {
    Dispatching,
    NotDispatching
}
