/*
 * Stand-in for a library listener told of keys and of outcomes.
 */
package unnamed;

public interface Listener {
    void onKey(Key key);

    void onResult(Outcome outcome);
}
