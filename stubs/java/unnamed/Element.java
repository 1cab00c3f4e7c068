/*
 * Stand-in for Kotlin's CoroutineContext.Element: a context that is a single element under its
 * own key.
 */
package unnamed;

public interface Element extends Context2 {
    Key2 getKey();
}
