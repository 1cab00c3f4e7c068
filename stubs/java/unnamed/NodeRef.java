/*
 * Stand-in for AndroidX concurrent's future listener entry; only its type is used.
 */
package unnamed;

public final class NodeRef {
}
