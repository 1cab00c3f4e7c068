/*
 * Stand-in for the node applier a Compose operation is flushed with; only its type is used.
 */
package unnamed;

public interface SpecInput {
}
