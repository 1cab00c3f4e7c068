/*
 * A CancellationException for a coroutine scope that left the composition. It never walks the
 * stack: fillInStackTrace installs a fixed stack trace chosen by variant.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompositionCancellationException extends CancellationException {
    public final byte variant;

    public CompositionCancellationException() {
        // set before super(), whose fillInStackTrace() reads it
        this.variant = 0;
        super("The coroutine scope left the composition");
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Variant 0 comes from the no-argument constructor and variant 1 from the message
        // constructor.
        switch (this.variant) {
            case 0:
                setStackTrace(CoroutineSupport.RECOVERY_STACK_TRACE);
                return this;
            default:
                setStackTrace(StackTraces.DEFAULT_STACK_TRACE);
                return this;
        }
    }

    public CompositionCancellationException(String text) {
        this.variant = 1;
        super(text);
    }
}
