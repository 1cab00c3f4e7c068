/*
 * Holds one shared Marker2 instance built from zero.
 */
package unnamed;

public abstract class Constants {
    public static final Marker2 ZERO = new Marker2(0);
}
