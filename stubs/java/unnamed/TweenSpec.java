/*
 * Stand-in for Compose's tween animation spec.
 */
package unnamed;

public final class TweenSpec {
    public TweenSpec(HomeKey easing) {
    }
}
