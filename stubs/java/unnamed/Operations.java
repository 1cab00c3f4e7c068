/*
 * Stand-in for Compose's SideEffect operation.
 */
package unnamed;

public final class Operations {
    public static final BaseSpec SIDE_EFFECT = new BaseSpec(0, 1, 0);

    private Operations() {
    }
}
