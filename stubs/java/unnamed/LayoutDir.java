/*
 * Stand-in for Compose UI's LayoutDirection; only its type is used.
 */
package unnamed;

public interface LayoutDir {
}
