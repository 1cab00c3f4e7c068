/*
 * Stand-in for Kotlin's Iterator.asSequence(): a sequence over one iterator.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceBuilder implements ItemSequence {
    public final Iterator source;

    public SequenceBuilder(Iterator source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}
