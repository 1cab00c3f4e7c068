/*
 * Stand-in for Kotlin's generateSequence iterator: the Function0 gives the first value, the
 * Callback each next one from the last, and null ends it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class GeneratorIterator implements Iterator {
    private final SequenceSource sequence;
    private Object next;
    private int state;

    public GeneratorIterator(SequenceSource sequence) {
        this.sequence = sequence;
    }

    private void compute() {
        next = state == 0 ? ((Function0) sequence.source).invoke() : ((Callback) sequence.transform).invoke(next);
        state = next == null ? 2 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state != 1 && state != 2) compute();
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        state = 3;
        return next;
    }
}
