/*
 * Stand-in for kotlinx.coroutines JobSupport: a job told of child and parent cancellation.
 */
package unnamed;

public class JobSupport {
    public boolean cancelled;

    public boolean childCancelled(Throwable cause) {
        cancelled = true;
        return true;
    }

    public void parentCancelled(JobSupport parent) {
        cancelled = true;
    }
}
