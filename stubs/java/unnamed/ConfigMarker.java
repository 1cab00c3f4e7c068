/*
 * Stand-in for a library configuration interface with no members; only its type is used.
 */
package unnamed;

public interface ConfigMarker {
}
