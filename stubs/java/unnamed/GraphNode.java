/*
 * Stand-in for Compose UI's Modifier.Node base; only its type is used.
 */
package unnamed;

public class GraphNode {
}
