/*
 * Stand-in for a library constant holding one boolean.
 */
package unnamed;

public final class BoolFlag {
    public BoolFlag(boolean value) {
    }
}
