/*
 * Runnable posted for a ScanController that ends its activity. Mode 0 just finishes it. Any other
 * mode first sets RESULT_CANCELED with a SCAN intent carrying TIMEOUT=true, then closes through
 * closeAndFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class InactivityTimeoutTask implements Runnable {
    public final byte mode;
    public final ScanController owner;
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Log.d("rc", "Finishing due to inactivity");
                owner.activity.finish();
                return;
            }
            default: {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                owner.activity.setResult(Activity.RESULT_CANCELED, intent);
                owner.closeAndFinish();
            }
        }
    }

public InactivityTimeoutTask(ScanController owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
