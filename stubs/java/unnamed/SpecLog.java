/*
 * Stand-in for the operation error context a Compose operation is flushed with; only its type is
 * used.
 */
package unnamed;

public interface SpecLog {
}
