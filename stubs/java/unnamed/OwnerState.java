/*
 * Stand-in for androidx.lifecycle Lifecycle.State, in the library's order.
 */
package unnamed;

public enum OwnerState {
    DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
}
