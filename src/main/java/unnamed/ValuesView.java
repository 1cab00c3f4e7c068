/*
 * Live values collection over a TrieMap: size and contains read the map on each call, and each
 * iterator starts at the map's root with eight TrieValueIterator slots of tag 2.
 */
package unnamed;

import java.util.Iterator;

public final class ValuesView extends BaseCollection {
    public final TrieMap map;

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsValue(element);
    }

    @Override
    public final Iterator iterator() {
        TrieNode root = this.map.root;
        TrieIterator[] slots = new TrieIterator[8];
        for (int i = 0; i < 8; i++) {
            slots[i] = new TrieValueIterator((byte) 2);
        }
        return new TrieValuesIterator(root, slots);
    }

public ValuesView(TrieMap map) {
        this.map = map;
    }
}
