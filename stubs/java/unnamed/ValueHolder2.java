/*
 * Stand-in for a library holder that takes a value and is released after use.
 */
package unnamed;

public interface ValueHolder2 {
    void set(Object value);

    void release();
}
