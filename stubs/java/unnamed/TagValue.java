/*
 * Stand-in for a library constant chosen by a tag byte.
 */
package unnamed;

public final class TagValue {
    public TagValue(byte tag) {
    }
}
