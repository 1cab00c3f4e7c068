/*
 * Stand-in for Compose UI's system-property change callback; nothing is refreshed here.
 */
package unnamed;

public final class ChangeListener implements Runnable {
    public ChangeListener(byte kind) {
    }

    @Override
    public void run() {
    }
}
