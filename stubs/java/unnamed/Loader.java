/*
 * Stand-in for a library value loader bound to an application context; opaque here.
 */
package unnamed;

import android.content.Context;

public final class Loader {
    public final Context context;
    public final byte kind;

    public Loader(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }
}
