/*
 * Stand-in for a small library id value object.
 */
package unnamed;

public final class Id {
    public final int value;

    public Id(int value) {
        this.value = value;
    }
}
