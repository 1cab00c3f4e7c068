/*
 * Stand-in for Kotlin's Function marker: the common type of every function object.
 */
package unnamed;

public interface Transform {
}
