/*
 * Stand-in for Kotlin's UNINITIALIZED_VALUE marker of lazy values.
 */
package unnamed;

public final class Markers {
    public static final Object UNINITIALIZED = new Object();

    private Markers() {
    }
}
