/*
 * Stand-in for a kotlinx.coroutines scope kept in a handle registry; opaque here.
 */
package unnamed;

public class Scope {
}
