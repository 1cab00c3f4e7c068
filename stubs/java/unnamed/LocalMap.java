/*
 * Stand-in for Compose's PersistentCompositionLocalMap; only its type is used.
 */
package unnamed;

public interface LocalMap {
}
