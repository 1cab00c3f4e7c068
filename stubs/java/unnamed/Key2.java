/*
 * Stand-in for Kotlin's CoroutineContext.Key: the key an element is found under.
 */
package unnamed;

public interface Key2 {
}
