/*
 * Stand-in for a library event/scope value that is passed to observers; opaque here.
 */
package unnamed;

public class Event {
}
