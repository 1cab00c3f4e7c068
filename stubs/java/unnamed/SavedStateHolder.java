/*
 * Stand-in for AndroidX's SavedStateRegistryOwner; only its type is used.
 */
package unnamed;

public interface SavedStateHolder {
}
