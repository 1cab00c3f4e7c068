/*
 * Stand-in for Compose UI's pointer input processor; there is nothing queued to flush here.
 */
package unnamed;

public final class GestureProcessor {
    public void flush() {
    }
}
