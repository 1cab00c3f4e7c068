/*
 * Stand-in for Compose's ComposeRuntimeError, thrown on an inconsistent composition.
 */
package unnamed;

public final class CompositionException extends RuntimeException {
    public CompositionException() {
    }
}
