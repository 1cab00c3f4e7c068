/*
 * Stand-in for a Compose divider line: its direction and length in dp.
 */
package unnamed;

public final class LineSpec {
    public boolean vertical;
    public float length;
}
