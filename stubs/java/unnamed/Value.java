/*
 * Stand-in for the value a Compose UI modifier node holds; only its type is used.
 */
package unnamed;

public final class Value {
}
