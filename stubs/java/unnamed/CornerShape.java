/*
 * Stand-in for Compose's RoundedCornerShape, given per corner.
 */
package unnamed;

public final class CornerShape {
    public CornerShape(FullCorner topStart, FullCorner topEnd, FullCorner bottomEnd, FullCorner bottomStart) {
    }
}
