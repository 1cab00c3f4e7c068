/*
 * Stand-in for kotlinx.collections.immutable PersistentHashMap: size, root node and value lookup.
 */
package unnamed;

public final class TrieMap {
    public final TrieNode root = new TrieNode();
    public int size;

    public boolean containsValue(Object value) {
        return root.entries.containsValue(value);
    }
}
