/*
 * Stand-in for a library set holder interface with no members; only its type is used.
 */
package unnamed;

public interface SetHolder {
}
