/*
 * Serializable wrapper around a non-null Throwable. Equality and hash follow the wrapped
 * exception, and toString prints it inside Failure(...).
 */
package unnamed;

import java.io.Serializable;

public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        // Rejecting null here lets hashCode call exception.hashCode with no null check.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FailureResult)) return false;
        FailureResult failureResult = (FailureResult) other;
        Throwable exception = failureResult.exception;
        if (Objects2.areEqual(this.exception, exception)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
