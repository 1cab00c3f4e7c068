/*
 * Stand-in for androidx.lifecycle Lifecycle.Event: the events its observers compare against.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE, ON_START, ON_STOP, ON_DESTROY
}
