/*
 * Stand-in for the slot writer a Compose operation works on; clear empties it.
 */
package unnamed;

public interface SpecPool {
    void clear();
}
