/*
 * Stand-in for a library half-open range of ints.
 */
package unnamed;

public final class Range {
    public int start;
    public int end;
}
