/*
 * Stand-in for the operation arguments a Compose operation is flushed with; only its type is used.
 */
package unnamed;

public interface SpecContext {
}
