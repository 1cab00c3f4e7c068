/*
 * Stand-in for Compose's PathNode, the base of every vector path command; flags marks curve
 * commands (1).
 */
package unnamed;

public abstract class PathCommand {
    public PathCommand(int flags) {
    }
}
