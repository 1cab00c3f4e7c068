/*
 * Stand-in for kotlinx.coroutines' CoroutineDispatcher, as a context element; only its type is
 * used.
 */
package unnamed;

public abstract class ResolvedElement implements Element {
}
