/*
 * Stand-in for a Compose line between two offsets in dp, in one direction.
 */
package unnamed;

public final class RangeLineSpec {
    public boolean vertical;
    public float start;
    public float end;
}
