/*
 * Stand-in for the persistent map's values iterator: walks the values from the root node (the
 * slot array is kept for the trie path and not needed here).
 */
package unnamed;

import java.util.Iterator;

public final class TrieValuesIterator implements Iterator {
    private final Iterator values;
    public final TrieIterator[] path;

    public TrieValuesIterator(TrieNode root, TrieIterator[] path) {
        this.values = root.entries.values().iterator();
        this.path = path;
    }

    @Override
    public boolean hasNext() {
        return values.hasNext();
    }

    @Override
    public Object next() {
        return values.next();
    }
}
