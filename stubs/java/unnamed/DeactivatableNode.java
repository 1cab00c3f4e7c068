/*
 * Stand-in for a Compose UI modifier node that can be deactivated and holds a value and a
 * modifier context.
 */
package unnamed;

public class DeactivatableNode extends GraphNode {
    public boolean deactivated;
    public Value value;
    public Modifier context;

    public void setContext(Modifier context) {
        this.context = context;
    }
}
