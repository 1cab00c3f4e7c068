/*
 * Node base holding a Context2 fixed at construction (taken from the owner when none is passed)
 * and a transient owner. For an owner other than itself, detach spins until the owner's state
 * stops being the pending marker and releases any Item left there. It always ends by setting owner
 * to DoneMarker.INSTANCE.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class BaseNode extends ChainedNode {
    public final Context2 context;
    public transient Parent owner;


    public BaseNode(Parent owner) {
        this(owner, owner != null ? owner.getContext() : null);
    }

    public BaseNode(Parent owner, Context2 context) {
        super(owner);
        this.context = context;
    }

    @Override
    public Context2 getContext() {
        Context2 context = this.context;
        // Throws NullPointerException when no context was set, as with a null owner and no
        // explicit context.
        context.getClass();
        return context;
    }

    @Override
    public void detach() {
        Parent owner = this.owner;
        if (owner != null && owner != this) {
            Element interceptor = getContext().get(PortalManager.KEY_ELEMENT);
            interceptor.getClass();
            ResolvedElement element = (ResolvedElement) interceptor;
            DispatchedNode node = (DispatchedNode) owner;
            // Spin until the node's state is no longer the pending marker
            while (true) {
                Unsafe unsafe = UnsafeAccess.UNSAFE;
                long offset = DispatchedNode.STATE_OFFSET;
                // Busy-wait with volatile reads and no pause between them.
                if (unsafe.getObjectVolatile(node, offset) != NodeStates.PENDING) {
                    break;
                }
            }
            Object state = UnsafeAccess.UNSAFE.getObjectVolatile(node, DispatchedNode.STATE_OFFSET);
            Item item = (state instanceof Item) ? (Item) state : null;
            if (item != null) {
                item.release();
            }
        }
        this.owner = DoneMarker.INSTANCE;
    }
}
