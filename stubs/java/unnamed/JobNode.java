/*
 * Stand-in for kotlinx.coroutines JobNode: a completion handler installed on a job.
 */
package unnamed;

public abstract class JobNode {
    public JobSupport job;

    public JobSupport getJob() {
        return job;
    }

    public abstract void cancelParent(Throwable cause);

    public boolean handlesException() {
        return false;
    }
}
