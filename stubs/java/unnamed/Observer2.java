/*
 * Stand-in for one animation of Compose's InfiniteTransition, between two values; it never
 * animates here.
 */
package unnamed;

public final class Observer2 {
    public Observer2(ObserverHub hub, Object initialValue, Object targetValue, RepeatSpec spec) {
    }
}
