/*
 * Background jobs on their own thread, by kind: 0 restarts the root keep daemon when its state
 * says it is not running; 1 and 2 run the web-bundle update check.
 */
package unnamed;

import android.content.Context;

public final class RootKeepTask implements Runnable {
    public final Context context;
    public final byte kind;

    public RootKeepTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind != 0) {
                WebUpdater.instance.update(context);
            } else if (!PortalManager.instance.getServiceState(context).optBoolean("running")) {
                boolean started = PortalManager.instance.checkRootInstall(context);
                Logger2.log(context, "root", started ? "守护重新起来了" : "守护没起来", !started);
            }
        } catch (Throwable th) {
            Logger2.log(context, "root", "出错:" + th, true);
        }
    }
}
