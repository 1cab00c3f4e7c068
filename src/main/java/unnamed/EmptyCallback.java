/*
 * EventCallback with no members; it supplies only the interface type.
 */
package unnamed;

public final class EmptyCallback implements EventCallback {
}
