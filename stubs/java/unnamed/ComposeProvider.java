/*
 * Stand-in for the two-argument functions Compose passes as node-property setters (tags 0 to 6
 * for a view-hosting node's properties, other tags for layout-node properties) and, with tag 16,
 * the fold step of Kotlin's CoroutineContext.plus. The setters do nothing here; tag 16 keeps the
 * element being added.
 */
package unnamed;

public final class ComposeProvider implements Folder {
    public final byte tag;

    public ComposeProvider(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (tag == 16) return second;
        return Unit.INSTANCE;
    }
}
