/*
 * Stand-in for Compose's Composition; only its type is used.
 */
package unnamed;

public interface ComposeComposition {
}
