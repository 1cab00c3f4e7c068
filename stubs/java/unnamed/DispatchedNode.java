/*
 * Stand-in for kotlinx.coroutines' DispatchedContinuation: its state slot, read through Unsafe at
 * STATE_OFFSET.
 */
package unnamed;

public abstract class DispatchedNode implements Parent {
    public static final long STATE_OFFSET;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedNode.class.getDeclaredField("state"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public volatile Object state;
}
