/*
 * Stand-in for a library cache looked up by key.
 */
package unnamed;

public interface Cache {
    Object get(Key key);
}
