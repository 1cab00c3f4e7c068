/*
 * Stand-in for a library lookup key: an opaque value compared by identity.
 */
package unnamed;

public class Key {
}
