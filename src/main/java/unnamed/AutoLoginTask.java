/*
 * The auto-login at app start (kind 10): logs the last account in when the portal says offline
 * and records a "login" event; any failure only goes to the log.
 */
package unnamed;

import android.content.Context;

public final class AutoLoginTask implements Runnable {
    public final AccountCredentials credentials;
    public final Context context;
    public final byte kind;

    public AutoLoginTask(AccountCredentials credentials, Context context, byte kind) {
        this.credentials = credentials;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (!PortalManager.fetchStatus().key) {
                PortalManager.login(credentials.account, credentials.password, credentials.isp, credentials.terminal);
                PortalManager.instance.appendLog(context, "login", "自动登录 " + NetApi.maskAccount(credentials.account));
            }
        } catch (Throwable th) {
            Logger2.log(context, "auto", "自动登录没成功:" + th, true);
        }
    }
}
