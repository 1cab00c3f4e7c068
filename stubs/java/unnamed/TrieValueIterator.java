/*
 * Stand-in for the trie-node iterator slot that yields values (kind 2).
 */
package unnamed;

public final class TrieValueIterator extends TrieIterator {
    public final byte kind;

    public TrieValueIterator(byte kind) {
        this.kind = kind;
    }
}
