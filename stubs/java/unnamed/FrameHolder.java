/*
 * Stand-in for the Compose frame clock holding its Choreographer.
 */
package unnamed;

public final class FrameHolder {
    public Object choreographer;
}
