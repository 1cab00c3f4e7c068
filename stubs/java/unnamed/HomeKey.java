/*
 * Stand-in for small Compose function objects (an easing, a spacing); the kind byte picks which.
 */
package unnamed;

public final class HomeKey {
    public HomeKey(byte kind) {
    }
}
