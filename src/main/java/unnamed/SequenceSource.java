/*
 * Iterable sequence over either text with a Folder (kind 0) or a Function0 with a Callback (kind
 * 1). iterator passes this object to a TextIterator or a GeneratorIterator according to kind.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceSource implements ItemSequence {
    public final byte kind;
    public final Object source;
    public final Transform transform;

    public SequenceSource(CharSequence source, Folder transform) {
        this.kind = 0;
        // Null text throws NullPointerException here; the Function0 constructor has no such check.
        source.getClass();
        this.source = source;
        this.transform = transform;
    }

    public SequenceSource(Function0 source, Callback transform) {
        this.kind = 1;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new TextIterator(this);
            default:
                return new GeneratorIterator(this);
        }
    }
}
