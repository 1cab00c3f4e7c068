/*
 * Stand-in for Compose's infiniteRepeatable animation spec.
 */
package unnamed;

public final class RepeatSpec {
    public RepeatSpec(TweenSpec animation, RepeatMode mode) {
    }
}
