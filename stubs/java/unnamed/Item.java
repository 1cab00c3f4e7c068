/*
 * Stand-in for a kotlinx.coroutines waiting continuation, kept in lists that are locked and
 * pruned by their owners.
 */
package unnamed;

public class Item {

    /** Releases what the item holds; the stand-in holds nothing. */
    public void release() {
    }
}
