/*
 * Stand-in for a library value mapper chosen by kind; opaque here.
 */
package unnamed;

public final class Mapper {
    public final byte kind;

    public Mapper(byte kind) {
        this.kind = kind;
    }
}
