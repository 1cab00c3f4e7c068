/*
 * Stand-in for Kotlin's BaseContinuationImpl: a continuation that resumes into its completion.
 */
package unnamed;

public abstract class ChainedNode implements Parent {
    public ChainedNode(Parent completion) {
    }

    /** Called when the continuation is done with; nothing to release here. */
    public void detach() {
    }

    /** Runs the suspended body again with the result it was resumed with. */
    public abstract Object resumeWith(Object result);
}
