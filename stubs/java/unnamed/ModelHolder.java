/*
 * Stand-in for a library holder type; only its type is used.
 */
package unnamed;

public interface ModelHolder {
}
