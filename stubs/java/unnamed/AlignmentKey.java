/*
 * Stand-in for Compose UI's horizontal AlignmentLine; only its type is used.
 */
package unnamed;

public final class AlignmentKey {
}
