/*
 * Stand-in for a library constant wrapping one int.
 */
package unnamed;

public final class Marker2 {
    public Marker2(int value) {
    }
}
