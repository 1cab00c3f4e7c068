/*
 * Stand-in for a library Runnable chosen by kind; kind 3 runs target as a Function0.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public DispatchRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) ((Function0) target).invoke();
    }
}
