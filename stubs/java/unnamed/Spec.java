/*
 * Stand-in for a Compose drawing spec that carries a colour.
 */
package unnamed;

public final class Spec {
    public long color;
}
