/*
 * Stand-in for a library observer that receives events.
 */
package unnamed;

public interface EventObserver {
    void dispatch(Event event);
}
