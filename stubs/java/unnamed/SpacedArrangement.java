/*
 * Stand-in for Compose's spaced-by Arrangement.
 */
package unnamed;

public final class SpacedArrangement extends Arrangement {
    public SpacedArrangement(HomeKey spacing) {
    }
}
