/*
 * Stand-in for androidx.profileinstaller's install-status record; nothing is recorded here.
 */
package unnamed;

import android.content.Context;

public final class ProfileStatus {
    private ProfileStatus() {
    }

    public static void record(Context context, boolean written) {
    }
}
