/*
 * Stand-in for a suspend function's body: run again with the continuation that resumes it.
 */
package unnamed;

public interface Runner {
    Object run(Object argument, ResumableCall call);
}
