/*
 * Stand-in for AndroidX's platform LocaleList wrapper.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListPlatform {
    public final LocaleList list;

    public LocaleListPlatform(LocaleList list) {
        this.list = list;
    }
}
