/*
 * Stand-in for Kotlin's delimited-ranges iterator: the Folder gets the text and a start index and
 * answers the next delimiter as KeyValue(index, length), or null; each step yields the IndexRange
 * before the delimiter, and the last one runs to the end of the text.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TextIterator implements Iterator {
    private final SequenceSource sequence;
    private int start;
    private boolean done;

    public TextIterator(SequenceSource sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) throw new NoSuchElementException();
        CharSequence text = (CharSequence) sequence.source;
        KeyValue match = start > text.length() ? null
                : (KeyValue) ((Folder) sequence.transform).invoke(text, start);
        if (match == null) {
            done = true;
            return new IndexRange(start, text.length() - 1, 1);
        }
        int index = (Integer) match.key;
        IndexRange range = new IndexRange(start, index - 1, 1);
        start = index + (Integer) match.value;
        if ((Integer) match.value == 0) start++;
        return range;
    }
}
