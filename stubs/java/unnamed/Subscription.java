/*
 * Stand-in for the result of Compose's DisposableEffect that removes an animation from its
 * transition; disposing is never asked for here.
 */
package unnamed;

public final class Subscription {
    public Subscription(InfiniteTransition hub, InfiniteAnimation animation) {
    }
}
