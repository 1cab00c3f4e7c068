/*
 * Stand-in for the remember manager a Compose operation is flushed with; only its type is used.
 */
package unnamed;

public interface SpecTarget {
}
