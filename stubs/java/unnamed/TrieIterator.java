/*
 * Stand-in for a kotlinx.collections.immutable trie-node iterator slot.
 */
package unnamed;

public class TrieIterator {
}
