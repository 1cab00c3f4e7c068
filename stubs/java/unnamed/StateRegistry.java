/*
 * Stand-in for Compose's SaveableStateRegistry; only its type is used.
 */
package unnamed;

public interface StateRegistry {
}
