/*
 * Adapts one Callback type to four behaviors chosen by kind, with target cast to a different type
 * in each branch: cancel a job, wrap a result with a fresh sequence number, resume a channel with
 * Unit, or set a dispatcher flag. Every branch except the sequencing one returns Unit.
 */
package unnamed;

public final class TaggedInvoker implements Callback {
    public final byte kind;
    public Object target;
    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) arg;
                ((Cancellable) target).cancel(null);
                return Unit.INSTANCE;
            }
            case 1: {
                IdSet invalid = (IdSet) arg;
                long seq;
                // The lock makes the read and the increment one step, so concurrent callers never
                // get the same number; the post-increment hands out the current value, so 7 is
                // returned and 8 is left for the next caller.
                synchronized (Counter.lock) {
                    seq = Counter.value++;
                }
                Callback callback = (Callback) target;
                return new SequencedRequest(seq, invalid, callback);
            }
            case 2: {
                Throwable t = (Throwable) arg;
                CancelChannel channel = (CancelChannel) target;
                channel.resume(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                boolean value = (Boolean) arg;
                Dispatcher dispatcher = (Dispatcher) target;
                if (!(dispatcher == null)) {
                    dispatcher.enabled = value;
                }
                return Unit.INSTANCE;
            }
        }
    }

public TaggedInvoker(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

/**
 * kind 3 always reaches the default branch, and while target stays null the flag write is skipped.
 */
public TaggedInvoker() {
        this.kind = 3;
    }
}
