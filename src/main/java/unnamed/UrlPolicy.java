/*
 * Which URLs /native/open may show in the in-app page: http or https with a host.
 */
package unnamed;

import android.net.Uri;

public final class UrlPolicy {
    public static boolean isAllowed(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("https".equals(scheme) || "http".equals(scheme)) && host != null && !host.isEmpty();
    }
}
