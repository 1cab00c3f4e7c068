/*
 * Hands every WebView download to whatever app handles a VIEW intent for its URL, ignoring the
 * user agent, disposition, type and length.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ExternalDownloadListener implements DownloadListener {
    public final Context context;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimeType, long contentLength) {
        // Any failure, such as no app for the URL, is swallowed, and the download then does
        // nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

public ExternalDownloadListener(Context context) {
        this.context = context;
    }
}
