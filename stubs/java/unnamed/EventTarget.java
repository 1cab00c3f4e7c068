/*
 * Stand-in for a library receiver that events are forwarded to.
 */
package unnamed;

public interface EventTarget {
    void dispatch(Event event);
}
