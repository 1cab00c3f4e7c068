/*
 * Stand-in for Compose's ValueHolder interface; only its type is used.
 */
package unnamed;

public interface ValueWrapper {
}
