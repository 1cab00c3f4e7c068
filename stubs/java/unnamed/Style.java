/*
 * Stand-in for a Compose drawing style that carries a colour.
 */
package unnamed;

public final class Style {
    public long color;
}
