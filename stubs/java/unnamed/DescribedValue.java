/*
 * Stand-in for kotlinx.coroutines' DispatchedContinuation marker: such values describe themselves
 * through toString.
 */
package unnamed;

public interface DescribedValue {
}
