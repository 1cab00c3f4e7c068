/*
 * Stand-in for the side effect that retargets an infinite animation; nothing animates here.
 */
package unnamed;

public final class AnimationUpdater implements Function0 {
    public AnimationUpdater(Float initialValue, InfiniteAnimation animation, Float targetValue, RepeatSpec spec) {
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
