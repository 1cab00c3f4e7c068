/*
 * Stand-in for AndroidX's ArchTaskExecutor singleton.
 */
package unnamed;

public final class ExecutorRegistry {
    private static final ExecutorRegistry INSTANCE = new ExecutorRegistry();

    private ExecutorRegistry() {
    }

    /**
     * Typed Object, unlike ArchTaskExecutor's.
     */
    public static Object getInstance() {
        return INSTANCE;
    }
}
