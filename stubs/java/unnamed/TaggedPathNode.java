/*
 * Stand-in for Compose's path command chosen by its tag; the stand-in draws nothing, so the
 * values are not kept.
 */
package unnamed;

public final class TaggedPathNode extends PathCommand {
    public TaggedPathNode(int tag) {
        super(0);
    }
}
