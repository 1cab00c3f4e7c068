/*
 * Stand-in for androidx.lifecycle LifecycleOwner: something that has a lifecycle.
 */
package unnamed;

public interface LifecycleOwner {
    Owner getLifecycle();
}
