/*
 * Stand-in for Compose's Paint; only its type is used.
 */
package unnamed;

public interface Paint2 {
}
