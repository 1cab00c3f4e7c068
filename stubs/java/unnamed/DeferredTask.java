/*
 * Stand-in for a library task run later, which may fail.
 */
package unnamed;

public interface DeferredTask {
    void execute() throws Exception;
}
