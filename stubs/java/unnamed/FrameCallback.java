/*
 * Stand-in for the scan screen's canvas callback (scrim, frame and moving line); nothing is drawn
 * here.
 */
package unnamed;

public final class FrameCallback implements Callback {
    public FrameCallback(float frameWidthDp, boolean cameraAllowed, InfiniteAnimation line) {
    }

    @Override
    public Object invoke(Object scope) {
        return Unit.INSTANCE;
    }
}
