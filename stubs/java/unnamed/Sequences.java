/*
 * Stand-in for Kotlin's Sequence.asIterable().
 */
package unnamed;

public final class Sequences {
    private Sequences() {
    }

    public static Iterable asIterable(ItemSequence sequence) {
        return sequence::iterator;
    }
}
