/*
 * Stand-in for Compose's RecomposeScope: holds the block that reruns a composable.
 */
package unnamed;

public final class RestartScope {
    public Folder updateBlock;
}
