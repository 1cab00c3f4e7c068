/*
 * Stand-in for a kotlinx.coroutines completion handle kept in a handle registry; opaque here.
 */
package unnamed;

public class CompletionHandle {
}
