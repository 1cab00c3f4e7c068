/*
 * The /native/exit task (kind 11, the only kind): closes the activity and removes its task. The
 * process is left to the system.
 */
package unnamed;

import android.app.Activity;

public final class ExitTask implements Runnable {
    public final Activity activity;
    public final byte kind;

    public ExitTask(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.finishAndRemoveTask();
    }
}
