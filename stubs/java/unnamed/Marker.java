/*
 * Stand-in for the type of Compose's empty-slot value (Sentinels.EMPTY).
 */
package unnamed;

public final class Marker {
}
