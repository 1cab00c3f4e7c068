/*
 * Stand-in for a library callback interface with no members; only its type is used.
 */
package unnamed;

public interface EventCallback {
}
