/*
 * Stand-in for a library value fetcher for one key; opaque here.
 */
package unnamed;

import android.content.Context;

public final class Fetcher {
    public final Key key;
    public final Context context;

    public Fetcher(Key key, Context context) {
        this.key = key;
        this.context = context;
    }
}
