/*
 * Stand-in for Compose's CompositionContext; only its type is used.
 */
package unnamed;

public interface CompositionParent {
}
