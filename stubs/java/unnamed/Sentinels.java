/*
 * Stand-in for Compose's Composer.Empty: the value of a slot that was never written.
 */
package unnamed;

public final class Sentinels {
    public static final Marker EMPTY = new Marker();

    private Sentinels() {
    }
}
