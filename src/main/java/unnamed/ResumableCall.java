/*
 * Suspended call node: resuming stores the value, flags state and re-runs the runner with this
 * node.
 */
package unnamed;

public final class ResumableCall extends BaseNode {

    public Runner fallback;
    public int[] indices;
    public final Runner runner;
    public Object result;
    public int state;

    public ResumableCall(final Runner runner, final Parent parent) {
        this.runner = runner;
        super(parent);
    }

    @Override
    public final Object resumeWith(final Object result) {
        this.result = result;
        // high bit marks the call as being resumed
        state |= 0x80000000;
        // Result and flag are set first, so the runner sees them.
        return runner.run(null, this);
    }
}
