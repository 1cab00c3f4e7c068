/*
 * Stand-in for one animation of Compose's InfiniteTransition, between two values; it never
 * animates here.
 */
package unnamed;

public final class InfiniteAnimation {
    public InfiniteAnimation(InfiniteTransition hub, Object initialValue, Object targetValue, RepeatSpec spec) {
    }
}
