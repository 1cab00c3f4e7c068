/*
 * Stand-in for a kotlinx.collections.immutable trie node; here one node holds the entries in
 * insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class TrieNode {
    public final LinkedHashMap entries = new LinkedHashMap();
}
