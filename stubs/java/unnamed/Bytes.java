/*
 * Stand-in for Compose's standard illuminant D50.
 */
package unnamed;

public final class Bytes {
    public static final WhitePoint D50 = new WhitePoint(0.34567f, 0.35850f);

    private Bytes() {
    }
}
