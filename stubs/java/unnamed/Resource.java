/*
 * Stand-in for a library resource handle that is released by closing it.
 */
package unnamed;

public interface Resource extends AutoCloseable {
}
