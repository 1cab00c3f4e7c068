/*
 * Links a child job to a parent. Cancellation reports from the child go to the owning job's
 * childCancelled, while cancelParent ignores its throwable and tells childJob that this job
 * was cancelled. It always reports that it handles exceptions.
 */
package unnamed;

public final class ChildJobNode extends JobNode implements ChildHandle {
    public final JobSupport childJob;

    @Override
    public final JobSupport getParent() {
        return getJob();
    }

    @Override
    public final boolean childCancelled(Throwable t) {
        return getJob().childCancelled(t);
    }

public ChildJobNode(JobSupport childJob) {
        this.childJob = childJob;
    }

@Override
    public final void cancelParent(Throwable e) {
        childJob.parentCancelled(getJob());
    }

@Override
    public final boolean handlesException() {
        return true;
    }
}
